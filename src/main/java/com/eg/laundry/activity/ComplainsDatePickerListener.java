/*
 * Shows the date picker dialog given at construction whenever the clicked view is tapped; the same
 * dialog instance is reused on each click.
 */
package com.eg.laundry.activity;

import android.app.DatePickerDialog;
import android.view.View;

class ComplainsDatePickerListener implements View.OnClickListener {
	private final DatePickerDialog datePickerDialog;
	final ComplainsActivity activity;

	ComplainsDatePickerListener(ComplainsActivity activity,
			DatePickerDialog datePickerDialog) {
		this.activity = activity;
		this.datePickerDialog = datePickerDialog;
	}

	@Override
	public void onClick(View arg0) {
		datePickerDialog.show();
	}
}
