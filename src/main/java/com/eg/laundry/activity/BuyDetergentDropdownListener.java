/*
 * Opens the dormitory suggestion list on click, but only once the dormitory input has an adapter
 * to supply entries.
 */
package com.eg.laundry.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;

class BuyDetergentDropdownListener implements View.OnClickListener {
	final BuyDetergentActivity activity;

	BuyDetergentDropdownListener(BuyDetergentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// The clicked view is cast, so this listener must be attached to an AutoCompleteTextView.
		if (activity.dormitoryInput.getAdapter() != null) {
			((AutoCompleteTextView) arg0).showDropDown();
		}
	}
}
