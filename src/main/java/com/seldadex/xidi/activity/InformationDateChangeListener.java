/*
 * Writes the date picked in the birthday picker into the owner's birthday text as year-month-day,
 * with the month counted from 1 and no zero padding.
 */
package com.seldadex.xidi.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class InformationDateChangeListener implements DatePickerDialog.OnDateSetListener {
	/**
	 * The screen whose birthday text receives the date.
	 */
	final Activity_myInformation owner;

	InformationDateChangeListener(Activity_myInformation activity) {
		this.owner = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// DatePicker months are zero-based. onSaveClick sends this text as "birthday".
		owner.birthdayView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
	}
}
