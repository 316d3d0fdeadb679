package com.seldadex.xidi.fragment;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Writes the picked date as "yyyy-M-d" (month counted from 1) into a fragment's date field.
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {
	private baoxiu_one_Fragment baoxiuFragment;
	private final TextView dateView;

	DateSetListener(baoxiu_one_Fragment fragment) {
		this.baoxiuFragment = fragment;
		this.dateView = fragment.dateField;
	}

	DateSetListener(maintenance_crews_four_Fragment fragment) {
		this.dateView = fragment.timeText;
	}

	/**
	 * The tapped date field receives the date; the calendar button fills the end date.
	 */
	DateSetListener(report_Fragment fragment, View view) {
		this.dateView = view instanceof EditText ? (EditText) view : fragment.endTimeEdit;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// DatePicker months are zero-based.
		if (baoxiuFragment != null) {
			// baoxiu_one rebuilds its date text from these when its view is shown again.
			baoxiuFragment.year = year;
			baoxiuFragment.month = monthOfYear + 1;
			baoxiuFragment.day = dayOfMonth;
		}
		dateView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
	}
}
