/*
 * Lists maintenance search results in item_msearch rows showing serve time, fault, serve body and
 * number, plus a collapsible detail section. getView reuses a MaintenanceHolder kept in the view
 * tag. It wires the holder's expand and collapse buttons to ExpandItemClickListener and
 * CollapseItemClickListener, which toggle the detail layout on that holder and then call
 * notifyDataSetChanged.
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
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;

public class MaintenanceSearchAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private ArrayList<HashMap<String, String>> items;

	 /**
	  * Package-private so the expand listener can load its animation through it.
	  */
	 Context context;

	public MaintenanceSearchAdapter(Context context, ArrayList<HashMap<String, String>> items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		// Assumes items is non-null; a null list would throw here.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MaintenanceHolder holder = null;
		if (convertView == null) {
			holder = new MaintenanceHolder();
			convertView = inflater.inflate(R.layout.item_msearch, null);
			app.inject.ViewInjector.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (MaintenanceHolder) convertView.getTag();
		}

		HashMap<String, String> item = items.get(position);
		// servetime fills both serveTimeText and serveTimeWxText.
		holder.serveTimeText.setText(item.get("servetime"));
		holder.faultText.setText(item.get("fault"));
		holder.serveBodyText.setText(item.get("servebody"));
		holder.numText.setText(item.get("washsn"));
		holder.serveTimeWxText.setText(item.get("servetime"));
		// Listeners are rebuilt on each bind so they act on the holder of the row now shown. The
		// expanded or collapsed state lives only in that view, not in the row data.
		holder.expandButton.setOnClickListener(new ExpandItemClickListener(this, holder));
		holder.collapseButton.setOnClickListener(new CollapseItemClickListener(this, holder));
		return convertView;
	}

	class MaintenanceHolder {
		@ViewInject(R.id.gs_layout)
		LinearLayout itemLayout;

		@ViewInject(R.id.gs_time)
		TextView serveTimeText;

		@ViewInject(R.id.gs_content)
		TextView faultText;
		
		@ViewInject(R.id.gs_inf)
		TextView serveBodyText;
		
		TextView detailText;
		
		@ViewInject(R.id.gs_num)
		TextView numText;
		
		@ViewInject(R.id.gs_timewx)
		TextView serveTimeWxText;
		
		@ViewInject(R.id.gs_img1)
		ImageButton expandButton;
		
		@ViewInject(R.id.gs_img2)
		ImageButton collapseButton;
		
		
	}
}
