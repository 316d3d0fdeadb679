/*
 * Lazy singleton that uses Picasso to load an image into an ImageView at a fixed size. The source
 * can be a URL, a local file path or a resource id, optionally with placeholder and error
 * drawables. The Context comes only from the first getInstance call and is kept in a static field
 * for every later load.
 */
package app.util2;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

public class ImageLoader
{
	private ImageLoader() {
		
	}
	
	public static Context context;
	public static ImageLoader instance;
	public static ImageLoader getInstance(Context c) {
		if (c == null) {
			throw new NullPointerException("please support context param");
		}
		// Once the instance exists, later contexts are ignored, so the first caller's context
		// serves all loads.
		if (instance == null) {
			context = c;
			instance = new ImageLoader();
		}
		return instance;
	}
	
	@SuppressWarnings("static-access")
	public void displayImage(String requestURI, ImageView imageView, int placeholder,int error_holder,int width, int height) {
		Picasso.with(context).load(requestURI).centerCrop().resize(width, height).placeholder(placeholder).error(error_holder).into(imageView);
	}
	
	@SuppressWarnings("static-access")
	public void displayImage(String requestURI, ImageView imageView,int width, int height) {
		Picasso.with(context).load(requestURI).resize(width, height).into(imageView);
	}
	
	/**
	 * Loads from a file path rather than a URL. centerCrop needs a target size, which the
	 * following resize supplies.
	 */
	@SuppressWarnings("static-access")
	public void displayImage2(String filePath, ImageView imageView,int width, int height) {
		Picasso.with(context).load(new File(filePath)).centerCrop().resize(width, height).into(imageView);
	}
	
	@SuppressWarnings("static-access")
	public void displayImage2(String requestURI, ImageView imageView, int placeholder,int error_holder,int width, int height) {
		Picasso.with(context).load(new File(requestURI)).centerCrop().resize(width, height).placeholder(placeholder).error(error_holder).into(imageView);
	}
	
	@SuppressWarnings("static-access")
	public void displayImage(int id, ImageView imageView,int width, int height) {
		Picasso.with(context).load(id).resize(width, height).into(imageView);
	}
	
	@SuppressWarnings("static-access")
	public void displayImage(int id, ImageView imageView, int placeholder,int error_holder,int width, int height) {
		Picasso.with(context).load(id).centerCrop().resize(width, height).placeholder(placeholder).error(error_holder).into(imageView);
	}
}
