/*
 * Handles clicks on the ticket amount options: it marks one of the four option views selected,
 * sets the activity's unitCount to 10, 30, 50 or the custom value, then recomputes payAmount and
 * shows it. The three fixed options also hide the soft keyboard for the clicked view's window.
 */
package com.eg.laundry.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

class BuyTicketsAmountListener implements View.OnClickListener {
	private final View optionTen;
	private final View optionThirty;
	private final View optionFifty;
	private final View optionCustom;
	private final EditText customAmountInput;
	private final TextView totalView;
	private final InputMethodManager inputMethodManager;
	final BuyTicketsActivity activity;

	BuyTicketsAmountListener(BuyTicketsActivity activity, View optionTen,
			View optionThirty, View optionFifty, View optionCustom,
			InputMethodManager inputMethodManager, EditText customAmountInput,
			TextView totalView) {
		this.activity = activity;
		this.optionTen = optionTen;
		this.optionThirty = optionThirty;
		this.optionFifty = optionFifty;
		this.optionCustom = optionCustom;
		this.inputMethodManager = inputMethodManager;
		this.customAmountInput = customAmountInput;
		this.totalView = totalView;
	}

	@Override
	public void onClick(View arg0) {
		if (arg0 == optionTen) {
			optionTen.setSelected(true);
			optionThirty.setSelected(false);
			optionFifty.setSelected(false);
			optionCustom.setSelected(false);
			activity.unitCount = 10;
			inputMethodManager.hideSoftInputFromWindow(arg0.getWindowToken(),
					0);
		} else if (arg0 == optionThirty) {
			optionTen.setSelected(false);
			optionThirty.setSelected(true);
			optionFifty.setSelected(false);
			optionCustom.setSelected(false);
			activity.unitCount = 30;
			inputMethodManager.hideSoftInputFromWindow(arg0.getWindowToken(),
					0);
		} else if (arg0 == optionFifty) {
			optionTen.setSelected(false);
			optionThirty.setSelected(false);
			optionFifty.setSelected(true);
			optionCustom.setSelected(false);
			activity.unitCount = 50;
			inputMethodManager.hideSoftInputFromWindow(arg0.getWindowToken(),
					0);
		} else if (arg0 == optionCustom || arg0 == customAmountInput) {
			optionTen.setSelected(false);
			optionThirty.setSelected(false);
			optionFifty.setSelected(false);
			optionCustom.setSelected(true);
			// Empty or unparsable custom text sets unitCount to 0, which makes the total 0.
			if (!TextUtils.isEmpty(customAmountInput.getText())) {
				try {
					activity.unitCount = Integer.parseInt(customAmountInput
							.getText().toString());
				}
				catch (Exception e) {
					e.printStackTrace();
					activity.unitCount = 0;
				}
			} else {
				activity.unitCount = 0;
			}
		}
		// This runs after every branch, including a click on a view that matches none of them,
		// which keeps the current unitCount. Example: the 30 option with a surcharge of 2 and a
		// base rate of 1 gives 60.
		activity.payAmount = activity.unitCount * activity.settings.getSurcharge()
				* activity.settings.getBaseRate();
		totalView.setText(String.valueOf(activity.payAmount));
	}
}
