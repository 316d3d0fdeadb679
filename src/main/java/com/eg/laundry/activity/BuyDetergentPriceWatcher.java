/*
 * Recomputes the detergent total on each text change: the quantity field becomes unitPrice, which
 * is multiplied by the monthly fee from settings and shown.
 */
package com.eg.laundry.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class BuyDetergentPriceWatcher implements TextWatcher {
	private final TextView totalView;
	final BuyDetergentActivity activity;

	BuyDetergentPriceWatcher(BuyDetergentActivity activity, TextView totalView) {
		this.activity = activity;
		this.totalView = totalView;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The value is read from quantityInput, not from s; empty or unparsable text sets
		// unitPrice to 0, so the total shows 0.
		try {
			activity.unitPrice = Integer.parseInt(activity.quantityInput
					.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
			activity.unitPrice = 0;
		}
		// Example: a quantity of 3 with a monthly fee of 5 gives an amount of 15.
		activity.amount = activity.unitPrice * activity.settings.getMonthlyFee();
		totalView.setText(String.valueOf(activity.amount));
	}
}
