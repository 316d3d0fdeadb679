/*
 * Binds a list of string maps, one per order, to rows of the item_admin2 layout, showing the
 * order's text fields and an optional photo grid built from the row's photo_list JSON. getView
 * inflates a fresh row on every call, lets ViewInjector fill the holder's annotated views, then
 * copies values from the map at that position. The photoPaths and photoAdapter fields are
 * reassigned for each row that has photos, so they only ever point at the most recently bound
 * row's data; each row's grid adapter and click listener keep their own reference.
 */
package com.seldadex.xidi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

public class AdminOrderAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<HashMap<String, String>> items;
	private PhotoGridAdapter photoAdapter;
	private ArrayList<String> photoPaths;
	String emptyText = "";
	String[] statusNames = { "未处理", "已退款", "无消费", "无故障", "现场确认" };

	public AdminOrderAdapter(Context context,
			ArrayList<HashMap<String, String>> items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is replaced rather than reused, so each row starts from the layout's own
		// visibilities and nothing from an earlier item carries over.
		AdminOrderHolder holder = new AdminOrderHolder();
		convertView = inflater.inflate(R.layout.item_admin2, null);
		ViewInjector.inject(holder, convertView);
		convertView.setTag(holder);
		HashMap<String, String> item = items.get(position);
		holder.nameText.setText(item.get("maintenance"));
		holder.projectText.setText(item.get("projectname"));
		holder.wxTimeText.setText(item.get("refundtime"));
		holder.typeText.setText(item.get("schedule"));
		holder.timeText.setText(item.get("spendingtime"));
		holder.numText.setText(item.get("washerid"));
		holder.descriptionText.setText(item.get("body"));
		// 展开
		holder.expandButton
				.setOnClickListener(new PhotoPreviewListener(holder.descriptionText ,holder.photoGrid));
		try {
			// photo_list must be a JSON array of objects that each carry a path; text that does
			// not parse as an array lands in the catch, which hides only the expand button.
			JSONArray photos = new JSONArray(item.get("photo_list"));
			if (photos == null || photos.length() == 0) {
				holder.expandButton.setVisibility(View.GONE);
				holder.photoGrid.setVisibility(View.GONE);
			} else {
				photoPaths = new ArrayList<String>();
				// Each element contributes its path string. For example
				// [{"path":"a.jpg"},{"path":"b.jpg"}] yields [a.jpg, b.jpg], and an object without
				// a path adds an empty string.
				for (int i = 0; i < photos.length(); i++) {
					JSONObject jsonObj = photos.optJSONObject(i);
					photoPaths.add(jsonObj.optString("path"));
				}
				holder.expandButton.setVisibility(View.VISIBLE);
				photoAdapter = new PhotoGridAdapter(context, photoPaths);
				holder.photoGrid.setAdapter(photoAdapter);
				// The listener receives the same list instance the grid adapter shows, together
				// with this row's position.
				holder.photoGrid.setOnItemClickListener(new PhotoItemClickListener(context, photoPaths, position));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			holder.expandButton.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row's map, so callers that need the data must read
		// it from the list given to the constructor.
		return position;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	class AdminOrderHolder {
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
		ImageButton expandButton;
		@ViewInject(R.id.ad_layout)
		LinearLayout layout;
		@ViewInject(R.id.ad_wxtime)
		TextView wxTimeText;
		@ViewInject(R.id.myGrid)
		MyGridView photoGrid;
	}

}
