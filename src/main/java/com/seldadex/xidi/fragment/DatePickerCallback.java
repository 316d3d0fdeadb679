package com.seldadex.xidi.fragment;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

/**
 * Writes the picked date as year-month-day (month counted from 1) into the tapped date field of
 * the business report; loadReport(1) sends it as startime or endtime.
 */
class DatePickerCallback implements DatePickerDialog.OnDateSetListener {
	final garmentFranchisor_one_Fragment garmentFragment;
	private final View dateView;

	DatePickerCallback(garmentFranchisor_one_Fragment fragment, View dateView) {
		this.garmentFragment = fragment;
		this.dateView = dateView;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// DatePicker months are zero-based.
		((EditText) dateView).setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
	}
}
