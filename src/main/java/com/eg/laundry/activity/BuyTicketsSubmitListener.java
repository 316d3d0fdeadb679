/*
 * Handles the ticket submit button, sending the purchase request only when the activity's input
 * validation passes.
 */
package com.eg.laundry.activity;

import android.view.View;

class BuyTicketsSubmitListener implements View.OnClickListener {
	final BuyTicketsActivity activity;

	BuyTicketsSubmitListener(BuyTicketsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (activity.validateInput()) {
			activity.submitPurchase();
		}
	}
}
