/*
 * Generic base for list adapters that hold a List<T> and wrap its changes so each applied change
 * calls notifyDataSetChanged. The list starts null and counts as empty until setItems or addItem
 * supplies one; subclasses provide getView.
 */
package com.seldadex.xidi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.seldadex.xidi.activity.base.APPContext;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter{
	protected Context context;
	protected LayoutInflater inflater;
	protected List<T> items = null;

	public BaseListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public boolean hasStableIds() {
		return true;
	}


	public boolean isEmpty() {
		return items == null ? true : items.isEmpty();
	}

	public void setItems(List<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	public List<T> getItems() {
		return items;
	}
	
	/**
	 * A position at or past the size is ignored without notifying. The log line reads items.size()
	 * first, so the list must already be set.
	 */
	public void removeItem(int position){
		APPContext.logError("group.size()----->", "position"+position+"group:"+items.size());
		if (position < items.size()) {
			items.remove(position);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Creates the list on first use. An index outside 0..size is swallowed, so the item is simply
	 * not added and no refresh happens.
	 */
	public void addItem(int position, T item){
		if (items == null) {
			items = new ArrayList<T>();
		}
		try {
			items.add(position, item);
			this.notifyDataSetChanged();
		} catch (IndexOutOfBoundsException e) {
		}
	}
	
	public void clear(){
		if (items != null) {
			items.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns null for a null or empty list, or for a position at or past the size, for example
	 * position 3 with three items.
	 */
	public Object getItem(int position) {
		if (items==null||items.size()==0||position>=items.size()) {
			return null;
		}else {
			return items.get(position);
		}
		
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	
}
