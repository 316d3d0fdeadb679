/*
 * Writes the picked day into the consumption time field as year-month-day. It also sets the
 * activity's shared calendar to that day at midnight, which ReportErrorSubmitListener later passes
 * to FetchRecordsByMonthTask.
 */
package com.eg.laundry.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class ReportErrorDateSetListener implements DatePickerDialog.OnDateSetListener{
	
	final ReportErrorActivity activity;
	
	ReportErrorDateSetListener(ReportErrorActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// The picker's month is zero-based, so it is shown plus one.
		activity.consumeTimeView.setText(String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
		activity.calendar.set(Calendar.YEAR, year);
		activity.calendar.set(Calendar.MONTH, monthOfYear);
		activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		activity.calendar.set(Calendar.HOUR_OF_DAY, 0);
		activity.calendar.set(Calendar.MINUTE, 0);
		activity.calendar.set(Calendar.SECOND, 0);
		activity.calendar.set(Calendar.MILLISECOND, 0);
	}

}
