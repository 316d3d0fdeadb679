/*
 * Feeds a ListView of leave records held as string maps, binding each map's "leavetime" and "body"
 * values into a row inflated from item_qingjia. Rows are recycled: a new view gets a holder
 * injected and stored as its tag, and a reused view hands that holder back, so the view lookups
 * happen once per view.
 */
package com.seldadex.xidi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldadex.xidi.R;
import com.lidroid.xutils.view.annotation.ViewInject;

import app.inject.ViewInjector;

import java.util.ArrayList;
import java.util.HashMap;

public class LeaveRecordAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<HashMap<String, String>> items;

	public LeaveRecordAdapter(Context context,
			ArrayList<HashMap<String, String>> itemList) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		items = itemList;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the map, so callers that need the data must
		// index the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LeaveViewHolder holder;
		// A null convertView means there is no row to recycle, so inflate and inject only here.
		if(convertView==null){
			holder = new LeaveViewHolder();
			convertView = inflater.inflate(R.layout.item_qingjia, null);
			ViewInjector.inject(holder, convertView);
			convertView.setTag(holder);
		}else{
			holder = (LeaveViewHolder)convertView.getTag();
		}
		HashMap<String, String> item = items.get(position);
		holder.timeView.setText(item.get("leavetime"));
		holder.wordView.setText(item.get("body"));
		return convertView;
	}

	class LeaveViewHolder {
		@ViewInject(R.id.item_wxy_time)
		TextView timeView;
		@ViewInject(R.id.item_wxy_state)
		TextView stateView;
		@ViewInject(R.id.item_wxy_word)
		TextView wordView;
	}
}
