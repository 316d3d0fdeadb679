/*
 * Handles the card purchase submit button: the recharge request is sent only when the activity's
 * input validation passes.
 */
package com.eg.laundry.activity;

import android.view.View;

class BuyCardSubmitListener implements View.OnClickListener {
	final BuyCardActivity activity;

	BuyCardSubmitListener(BuyCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (activity.validateInput()) {
			activity.submitRecharge();
		}
	}
}
