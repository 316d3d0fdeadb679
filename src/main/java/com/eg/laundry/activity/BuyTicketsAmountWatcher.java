/*
 * Recomputes the ticket total while the amount field changes: the field text becomes unitCount,
 * and payAmount is unitCount times the surcharge and base rate from settings, shown in totalView.
 */
package com.eg.laundry.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

class BuyTicketsAmountWatcher implements TextWatcher {
	private final EditText amountInput;
	private final TextView totalView;
	final BuyTicketsActivity activity;

	BuyTicketsAmountWatcher(BuyTicketsActivity activity, EditText amountInput,
			TextView totalView) {
		this.activity = activity;
		this.amountInput = amountInput;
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
		// The text is read from amountInput, not from s; empty or unparsable text sets unitCount
		// to 0, so the total shows 0.
		try {
			activity.unitCount = Integer.parseInt(amountInput.getText()
					.toString());
		}
		catch (Exception e) {
			activity.unitCount = 0;
			e.printStackTrace();
		}
		activity.payAmount = activity.unitCount * activity.settings.getSurcharge()
				* activity.settings.getBaseRate();
		totalView.setText(String.valueOf(activity.payAmount));
	}
}
