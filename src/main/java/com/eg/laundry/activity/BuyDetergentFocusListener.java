/*
 * Handles focus changes on the dormitory field: leaving it saves any non-empty text through
 * InputHistoryStore, and entering it opens the suggestion dropdown when an adapter exists.
 */
package com.eg.laundry.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;

import app.util.InputHistoryStore;

class BuyDetergentFocusListener implements View.OnFocusChangeListener {
	final BuyDetergentActivity activity;

	BuyDetergentFocusListener(BuyDetergentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View arg0, boolean arg1) {
		// arg1 is the new focus state, so false means focus was just lost.
		if (!arg1) {
			if (!TextUtils.isEmpty(activity.dormitoryInput.getText())) {
				InputHistoryStore.addHistory(activity, activity.dormitoryInput.getText()
						.toString());
			}
		} else {
			if (activity.dormitoryInput.getAdapter() != null) {
				((AutoCompleteTextView) arg0).showDropDown();
			}
		}
	}
}
