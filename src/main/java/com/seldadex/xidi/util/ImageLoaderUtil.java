package com.seldadex.xidi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import app.util2.ImageLoader;

/**
 * Loads images into views through app.util2.ImageLoader (Picasso). A uri starting with "http" is
 * fetched, any other one is read as a file path; an empty one shows the error image.
 */
public class ImageLoaderUtil {

	/**
	 * Decodes a drawable resource in RGB_565, which halves the memory of a full-screen image.
	 */
	public static Bitmap loadBitmap(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeResource(context.getResources(), resId, options);
	}

	public static void displayImage(String uri, ImageView imageView, int placeholder, int error, int width, int height, Context context) {
		if (uri == null || uri.trim().length() == 0) {
			imageView.setImageResource(error);
		} else if (uri.startsWith("http")) {
			ImageLoader.getInstance(context).displayImage(uri, imageView, placeholder, error, width, height);
		} else {
			ImageLoader.getInstance(context).displayImage2(uri, imageView, placeholder, error, width, height);
		}
	}

	public static void display(String uri, ImageView imageView, int placeholder, int error, int width, int height, Context context) {
		displayImage(uri, imageView, placeholder, error, width, height, context);
	}

	public static void loadImage(String uri, ImageView imageView, int placeholder, int error, int width, int height, Context context) {
		displayImage(uri, imageView, placeholder, error, width, height, context);
	}

	/**
	 * Shows the image at its own size, and the fallback while it loads or when it can't.
	 */
	public static void display(String url, ImageView imageView, int fallback, Context context) {
		if (url == null || url.trim().length() == 0)
			imageView.setImageResource(fallback);
		else
			Picasso.with(context).load(url).placeholder(fallback).error(fallback).into(imageView);
	}

	public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
