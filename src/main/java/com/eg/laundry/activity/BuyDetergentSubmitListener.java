/*
 * Handles the detergent submit button, sending the purchase request only when the activity's input
 * validation passes.
 */
package com.eg.laundry.activity;

import android.view.View;

class BuyDetergentSubmitListener implements View.OnClickListener {
	final BuyDetergentActivity activity;

	BuyDetergentSubmitListener(BuyDetergentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (activity.validateInput()) {
			activity.submitPurchase();
		}
	}
}
