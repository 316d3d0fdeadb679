/*
 * Stores the code of the address chosen in the card purchase spinner in the activity's
 * selectedAddressIndex.
 */
package com.eg.laundry.activity;

import android.view.View;
import android.widget.AdapterView;

class BuyCardItemSelectListener implements AdapterView.OnItemSelectedListener {
	final BuyCardActivity activity;

	BuyCardItemSelectListener(BuyCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView< ? > parent, View view,
			int position, long id) {
		// The spinner position indexes the activity's addresses list directly; a negative position
		// leaves the stored code unchanged.
		if (position >= 0) {
			activity.selectedAddressIndex = activity.addresses.get(position)
					.getCode();
		}
	}

	@Override
	public void onNothingSelected(AdapterView< ? > arg0) {
	}
}
