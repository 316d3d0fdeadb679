/*
 * Puts a header row at position 0 in front of another spinner adapter and shifts every other
 * position down by one before delegating. The header comes from a layout id, and a second optional
 * layout serves the drop-down list. The header is disabled so it can't be picked. Counts, view
 * types, ids and data observers pass through to the wrapped adapter, so its change notices reach
 * the view that uses this wrapper.
 */
package com.eg.laundry.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

/**
 * A wrapper class for resources (adapters) with both spinner and listview.
 *
 */
public class WrappedSpinnerAdapter implements ListAdapter, SpinnerAdapter {

	
	protected static final int HEADER_VIEW_TYPE = 1;

	protected SpinnerAdapter wrappedAdapter;
	protected int dropDownLayoutResId;
	protected int headerLayoutResId;
	protected Context context;
	protected LayoutInflater inflater;

	public WrappedSpinnerAdapter(SpinnerAdapter adapter, int header, Context context) {
		// -1 means there is no drop-down header layout, so getDropDownView returns a blank View at
		// position 0.
		this(adapter, header, -1, context);
	}

	public WrappedSpinnerAdapter(SpinnerAdapter adapter, int header, int dropDownHeader, Context context) {
		this.wrappedAdapter = adapter;
		this.context = context;

		headerLayoutResId = header;
		dropDownLayoutResId = dropDownHeader;

		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if(position==0) {
			return inflateHeader(parent);
		} else {
			// convertView is not passed on, so the wrapped adapter builds a new view on every
			// call.
			return wrappedAdapter.getView(position-1, null, parent);
		}
	}

	protected View inflateHeader(ViewGroup parent) {
		return inflater.inflate(headerLayoutResId, parent, false);
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		if(position==0) {
			return (dropDownLayoutResId ==-1) ? new View(context) : inflateDropDownHeader(parent);
		} else {
			return wrappedAdapter.getDropDownView(position-1, null, parent);
		}
	}

	protected View inflateDropDownHeader(ViewGroup parent) {
		return inflater.inflate(dropDownLayoutResId, parent, false);
	}

	@Override
	public int getCount() {
		int count = wrappedAdapter.getCount();
		// The header is added only when there is data, e.g. 3 wrapped items give 4 and 0 give 0.
		return (count == 0) ? 0 : count+1;
	}

	@Override
	public Object getItem(int position) {
		return (position == 0) ? null : wrappedAdapter.getItem(position-1);
	}

	@Override
	public int getItemViewType(int position) {
		return (position==0) ? getViewTypeCount()-1 : wrappedAdapter.getItemViewType(position-1);
	}

	// A Spinner (targetSdk 21 and later) takes only adapters of one view type; the header is
	// inflated anew each time, so it shares the wrapped adapter's type.
	@Override
	public int getViewTypeCount() {
		return wrappedAdapter.getViewTypeCount();
	}
	
	@Override
	public long getItemId(int position) {
		return wrappedAdapter.getItemId(position-1);
	}

	@Override
	public boolean hasStableIds() {
		return wrappedAdapter.hasStableIds();
	}

	@Override
	public boolean isEmpty() {
		return wrappedAdapter.isEmpty();
	}

	/**
	 * Observers are registered on the wrapped adapter, so its notifyDataSetChanged updates the
	 * view that uses this wrapper.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		wrappedAdapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		wrappedAdapter.unregisterDataSetObserver(observer);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}
	
	/**
	 * Position 0 is the header and can't be selected; areAllItemsEnabled returns false to match.
	 */
	@Override
	public boolean isEnabled(int position) {
		return position!=0;
	}

}
