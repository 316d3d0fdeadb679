/*
 * Binds washer order maps to rows of item_gf3, showing a name, schedule, time, washer id and body
 * text, plus a photo grid when the row's photo_list holds paths. getView inflates a new row on
 * each call and fills the holder that ViewInjector populates. A missing or empty photo_list
 * returns the row before any JSON parsing, so the grid and expand button keep the layout's own
 * visibility.
 */
package com.seldadex.xidi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldadex.xidi.R;
import com.eg.laundry.widget.MyGridView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import listener.PhotoItemClickListener;
import listener.PhotoPreviewListener;
import app.inject.ViewInjector;

public class WasherOrderAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<HashMap<String, String>> items;
	private PhotoGridAdapter photoAdapter;
	private ArrayList<String> photoPaths;
	String emptyText = "";
	String[] statusNames = { "未处理", "已退款", "无消费", "无故障", "现场确认" };

	public WasherOrderAdapter(Context context,
			ArrayList<HashMap<String, String>> items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		WasherOrderHolder holder = new WasherOrderHolder();
		convertView = inflater.inflate(R.layout.item_gf3, null);
		ViewInjector.inject(holder, convertView);
		convertView.setTag(holder);
		HashMap<String, String> item = items.get(position);
		// Any nick that is not exactly the empty string is shown, null included; only an empty
		// nick falls back to wnamen.
		if (!"".equals(item.get("nick"))) {
			holder.projectText.setText(item.get("nick"));
		} else {
			holder.projectText.setText(item.get("wnamen"));
		}
		holder.typeText.setText(item.get("schedule"));
		holder.timeText.setText(item.get("addtime"));
		holder.numText.setText(item.get("washerid"));
		holder.descriptionText.setText(item.get("body"));
		// 展开
		holder.expandButton.setOnClickListener(new PhotoPreviewListener(holder.descriptionText ,holder.photoGrid));
		// This early return keeps a null photo_list from reaching the JSONArray constructor.
		if (item.get("photo_list") == null || "".equals(item.get("photo_list"))) {
			return convertView;
		}
		try {
			JSONArray photos = new JSONArray(item.get("photo_list"));
			// An empty array hides only the grid and leaves the expand button as the layout
			// defines it. A parse failure changes no visibility at all.
			if (photos == null || photos.length() == 0) {
				holder.photoGrid.setVisibility(View.GONE);
			} else {
				holder.expandButton.setVisibility(View.VISIBLE);
				photoPaths = new ArrayList<String>();
				for (int i = 0; i < photos.length(); i++) {
					JSONObject jsonObj = photos.optJSONObject(i);
					photoPaths.add(jsonObj.optString("path"));
				}
				photoAdapter = new PhotoGridAdapter(context, photoPaths);
				holder.photoGrid.setAdapter(photoAdapter);
				// Each row builds its own path list, so this row's listener and grid adapter share
				// that list even after later rows overwrite the photoPaths field.
				holder.photoGrid.setOnItemClickListener(new PhotoItemClickListener(context, photoPaths, position));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return convertView;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the row's map.
		return position;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	class WasherOrderHolder {
		@ViewInject(R.id.ad_name)
		TextView nameText;
		@ViewInject(R.id.ad_project)
		TextView projectText;
		@ViewInject(R.id.ad_num)
		TextView numText;
		@ViewInject(R.id.ad_time)
		TextView timeText;
		@ViewInject(R.id.ad_type)
		TextView typeText;
		@ViewInject(R.id.ad_describe)
		TextView descriptionText;
		@ViewInject(R.id.ad_top2)
		ImageView expandButton;
		@ViewInject(R.id.myGrid)
		MyGridView photoGrid;
	}

}
