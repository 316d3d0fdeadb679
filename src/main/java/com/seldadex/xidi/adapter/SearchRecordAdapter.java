/*
 * Lists machines held as string maps, showing site and washsn plus a status button whose
 * background and label are picked by using the row's "workingstate" as an index into two parallel
 * arrays. Labels come from string resources loaded in the constructor, and the label for state 1
 * is rebuilt per row with that row's "stime". Tapping the user view opens PhoneClickListener's
 * dialog with the row's phone.
 */
package com.seldadex.xidi.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.seldadex.xidi.R;
import com.lidroid.xutils.view.annotation.ViewInject;

import app.inject.ViewInjector;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchRecordAdapter extends BaseAdapter {
	/**
	 * Indexed by workingstate in step with stateBackgrounds, so 0, 1 and 2 are the only valid
	 * states.
	 */
	String[] stateLabels = new String[3];
	Integer[] stateBackgrounds = {R.drawable.red_normal_shape, R.drawable.blue_normal_shape,R.drawable.green_normal_shape};
	Context context;
	private LayoutInflater inflater;
	private ArrayList<HashMap<String, String>> items;
	String selectedState = "";

	public SearchRecordAdapter(Context context,
			ArrayList<HashMap<String, String>> itemList) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		items = itemList;
		stateLabels[0] = getStringById(R.string.wxz);
		stateLabels[1] = getStringById(R.string.sy);
		stateLabels[2] = getStringById(R.string.kxz);
	}
	 /**
	  * Returns "" instead of throwing when the resource id is missing, so a label can end up blank
	  * but construction doesn't fail.
	  */
	 public String getStringById(int id) {   
		    String str = "";   
		    try {   
		        str = context.getResources().getString(id);   
		    } catch (Resources.NotFoundException e) {   
		        e.printStackTrace();   
		    }   
		    return str;   
		}   
	@Override
	public int getCount() {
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
		SearchViewHolder holder;
		if(convertView==null){
			holder = new SearchViewHolder();
			convertView = inflater.inflate(R.layout.item_search, null);
			ViewInjector.inject(holder, convertView);
			convertView.setTag(holder);
		}else{
			holder = (SearchViewHolder)convertView.getTag();
		}
		HashMap<String, String> item = items.get(position);
		holder.locationView.setText(item.get("site"));
		holder.snView.setText(item.get("washsn"));
		// Stays 0 when workingstate isn't a number, so such rows show state 0's label and red
		// background.
		int state = 0;
		try {
			state = Integer.parseInt(item.get("workingstate"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if(state==1){
			// Overwrites the shared slot: stime "15" gives the sy text, then "15", then the fzz
			// text. The slot keeps the text of the last state-1 row bound.
			stateLabels[state] = getStringById(R.string.sy)+item.get("stime")+getStringById(R.string.fzz);
		}
		holder.stateButton.setBackgroundResource(stateBackgrounds[state]);
		holder.stateButton.setText(stateLabels[state]);
		holder.userView.setOnClickListener(new PhoneClickListener(this, item));
		return convertView;
	}

	class SearchViewHolder {
		@ViewInject(R.id.search_loc)
		TextView locationView;
		@ViewInject(R.id.search_num)
		TextView snView;
		@ViewInject(R.id.search_state)
		Button stateButton;
		@ViewInject(R.id.tv_who_user)
		TextView userView;
	}
}
