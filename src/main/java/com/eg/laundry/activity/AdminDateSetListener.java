/*
 * Takes the day picked in the admin date dialog and truncates it to midnight. It stores the result
 * as the activity's start or end time, depending on which field opened the dialog, and writes it
 * into that field as year-month-day.
 */
package com.eg.laundry.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

class AdminDateSetListener implements DatePickerDialog.OnDateSetListener{
	
	final AdminClickListener owner;
	private final Calendar calendar;
	private final View target;
	private final TextView startText;
	private final TextView endText;
	
	AdminDateSetListener(AdminClickListener owner, Calendar calendar, View target,
			TextView startText, TextView endText){
		this.owner = owner;
		this.calendar = calendar;
		this.target = target;
		this.startText = startText;
		this.endText = endText;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		// Clearing the time fields makes the stored Calendar mark the start of the chosen day, not
		// the moment the picker was opened.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// Each dialog gets its own Calendar from the click listener, so the start and end times
		// never share one instance. Any target other than the start field counts as the end.
		if (target == startText){
			owner.activity.startTime = calendar;
			// The picker's month is zero-based, so index 0 is shown as 01.
			startText.setText(String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
		}else{
			owner.activity.endTime = calendar;
			endText.setText(String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
		}
	}

}
