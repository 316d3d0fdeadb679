/*
 * Writes a picked date into the Calendar it was given, changing it in place, and shows that date
 * as zero-padded year-month-day in the label.
 */
package com.eg.laundry.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

class DateSetCallback implements DatePickerDialog.OnDateSetListener {
    final DatePickerOpenClickListener parent;
    private final Calendar calendar;
    private final TextView dateView;

    DateSetCallback(DatePickerOpenClickListener parent, Calendar calendar, TextView dateView) {
        this.parent = parent;
        this.calendar = calendar;
        this.dateView = dateView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Zeroing the time fields leaves the Calendar at the start of the chosen day, so the time
        // it held before does not carry into later reads.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // monthOfYear is zero-based, hence the +1. For example, monthOfYear 0 prints as 01.
        dateView.setText(String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
    }
}
