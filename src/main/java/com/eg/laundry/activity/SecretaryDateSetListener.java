/*
 * Truncates the day picked for the report to midnight, stores that Calendar as the activity's
 * selectedDate and shows the date in the consumption time field. The Calendar is the one created
 * when the picker was opened, so each pick gets its own instance.
 */
package com.eg.laundry.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class SecretaryDateSetListener implements DatePickerDialog.OnDateSetListener{
	
	final SecretaryClickListener owner;
	private final Calendar calendar;
	
	SecretaryDateSetListener(SecretaryClickListener owner, Calendar calendar){
		super();
		this.owner = owner;
		this.calendar = calendar;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		owner.activity.selectedDate = calendar;
		owner.activity.consumeTimeView.setText(String.format("%4d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
	}

}
