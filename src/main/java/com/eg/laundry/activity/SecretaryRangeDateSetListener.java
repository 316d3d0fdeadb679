/*
 * Sets the start or end of the secretary export range from a picked day. The day is cut to
 * midnight, written into the field that opened the picker, and stored as the activity's startDate
 * or endDate for the export click to read.
 */
package com.eg.laundry.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

class SecretaryRangeDateSetListener implements DatePickerDialog.OnDateSetListener{
	
	final SecretaryClickListener owner;
	private final Calendar calendar;
	private final View target;
	private final TextView startText;
	private final TextView endText;
	
	SecretaryRangeDateSetListener(SecretaryClickListener owner, Calendar calendar,
			View target, TextView startText, TextView endText){
		super();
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
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// Views are compared by identity; any target other than the start field updates the end
		// date.
		if (target == startText){
			startText.setText(String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
			owner.activity.startDate = calendar;
		}else{
			endText.setText(String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
			owner.activity.endDate = calendar;
		}
	}

}
