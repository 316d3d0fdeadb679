/*
 * Fills a grid with images from a list of paths. The special entry "camera_default" becomes an
 * add-photo cell showing a local drawable. Every other path is handed to ImageLoaderUtil. The
 * adapter keeps the caller's list, so edits made through getData() appear once the grid is
 * redrawn.
 */
package com.seldadex.xidi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seldadex.xidi.R;
import com.seldadex.xidi.util.ImageLoaderUtil;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter{
	
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<String> imagePaths;
	
	public PhotoGridAdapter(Context context , ArrayList<String> imagePaths) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.imagePaths = imagePaths;
	}

	@Override
	public int getCount() {
		// Always equal to imagePaths.size(), since a size is never negative. An empty list gives
		// zero cells.
		return imagePaths.size() > 0 ? imagePaths.size():0;
	}

	/**
	 * The shown list itself, not a copy.
	 */
	public ArrayList<String> getData() {
		return imagePaths;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the path. Callers that need the path read it
		// from getData().
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder;
		if(convertView == null){
			holder = new PhotoViewHolder();
			convertView =  inflater.inflate(R.layout.item_grid_img, null);
			holder.imageView = (ImageView)convertView.findViewById(R.id.item_mygrid_img);
			convertView.setTag(holder);
		}else{
			holder = (PhotoViewHolder)convertView.getTag();
		}
		
		// The path at this position must exist, because get() throws for positions outside the
		// list. The "camera_default" placeholder is the add-photo cell, not a file.
		if ("camera_default".equals(imagePaths.get(position))) {
			holder.imageView.setImageResource(R.drawable.add);
			return convertView;
		}
		// Passes loading_img, logo_icon and a 150 by 150 size to ImageLoaderUtil along with the
		// path.
		ImageLoaderUtil.display(imagePaths.get(position), holder.imageView, R.drawable.loading_img, R.drawable.logo_icon, 150, 150, context);
		return convertView;
	}
	
	class PhotoViewHolder{
		private ImageView imageView;
	}
	

	
}
