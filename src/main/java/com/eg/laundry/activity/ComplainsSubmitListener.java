/*
 * Handles the complaint submit button, sending the complaint only when the activity's input
 * validation passes.
 */
package com.eg.laundry.activity;

import android.view.View;

class ComplainsSubmitListener implements View.OnClickListener {
	final ComplainsActivity activity;

	ComplainsSubmitListener(ComplainsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (activity.validateInput()) {
			activity.submitComplain();
		}
	}
}
