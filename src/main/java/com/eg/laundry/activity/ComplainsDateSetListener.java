/*
 * Applies the date chosen in the complaint date picker to both the shown consume time text and the
 * activity's calendar.
 */
package com.eg.laundry.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class ComplainsDateSetListener implements DatePickerDialog.OnDateSetListener {
	final ComplainsActivity activity;

	ComplainsDateSetListener(ComplainsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear is zero based, so 1 is added for display: month 0, day 5 shows as 01-05
		// after the year.
		activity.consumeTimeView.setText(String
				.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
		activity.calendar.set(Calendar.YEAR, year);
		activity.calendar.set(Calendar.MONTH, monthOfYear);
		activity.calendar.set(Calendar.DATE, dayOfMonth);
		// The time fields are zeroed so that the calendar holds the start of the chosen day.
		activity.calendar.set(Calendar.HOUR_OF_DAY, 0);
		activity.calendar.set(Calendar.MINUTE, 0);
		activity.calendar.set(Calendar.SECOND, 0);
		activity.calendar.set(Calendar.MILLISECOND, 0);
	}
}
