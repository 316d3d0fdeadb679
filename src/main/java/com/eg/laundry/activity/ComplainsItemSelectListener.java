/*
 * Stores the chosen complaint type as a one-based index: spinner position 0 becomes
 * selectedTypeIndex 1, and position 2 becomes 3.
 */
package com.eg.laundry.activity;

import android.view.View;
import android.widget.AdapterView;

class ComplainsItemSelectListener implements AdapterView.OnItemSelectedListener {
	final ComplainsActivity activity;

	ComplainsItemSelectListener(ComplainsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView< ? > parent, View view,
			int position, long id) {
		activity.selectedTypeIndex = position + 1;
	}

	@Override
	public void onNothingSelected(AdapterView< ? > arg0) {
	}
}
