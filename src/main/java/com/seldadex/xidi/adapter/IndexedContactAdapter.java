/*
 * Shows contacts in a list where each row carries the contact name, and the first row of every
 * letter section also shows the sort-key letter as a header. The section layout comes from a
 * SectionIndexer supplied from outside. Section numbers are mapped back to the first position of
 * each section to decide where headers go.
 */
package com.seldadex.xidi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.seldadex.xidi.R;
import com.seldadex.xidi.util.sort.ContactItem;

import java.util.List;

public class IndexedContactAdapter extends ArrayAdapter<ContactItem> {

	private int layoutResId;
	/**
	 * Must be set through setSectionIndexer before the list is drawn, because getView calls it
	 * without a null check.
	 */
	private SectionIndexer sectionIndexer;

	public IndexedContactAdapter(Context context, int layoutResId, 
			List<ContactItem> data) {
		super(context, layoutResId, data);
		this.layoutResId = layoutResId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactItem item = getItem(position);
		LinearLayout itemLayout;
		if (convertView == null) {
			// The layout root must be a LinearLayout holding the name and sort_key views. No
			// holder is kept, so both lookups run on every call.
			itemLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(layoutResId, null);
		} else {
			itemLayout = (LinearLayout) convertView;
		}
		
		TextView nameTextView = (TextView) itemLayout.findViewById(R.id.name);
		TextView sortKeyTextView = (TextView) itemLayout.findViewById(R.id.sort_key);
		nameTextView.setText(item.getName());
		// Example: with section A starting at position 0 and section B at position 3, position 3
		// maps to B, whose first position is 3, so the header shows. Position 4 also maps to B but
		// is not 3, so its header is hidden.
		int section = sectionIndexer.getSectionForPosition(position);
		// the sort key header is shown only on the first item of each section
		if (position == sectionIndexer.getPositionForSection(section)) {
			sortKeyTextView.setText(item.getLetter());
			sortKeyTextView.setVisibility(View.VISIBLE);
		} else {
			sortKeyTextView.setVisibility(View.GONE);
		}
		return itemLayout;
	}

	public void setSectionIndexer(SectionIndexer sectionIndexer) {
		this.sectionIndexer = sectionIndexer;
	}
}
