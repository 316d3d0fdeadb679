package com.eg.laundry.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Stores the picked date as activity.endDate, set to the last moment of that day.
 */
class QueryEndDateListener implements DatePickerDialog.OnDateSetListener {

    final QueryClickListener parent;

    private final Calendar endCalendar;

    private final TextView dateView;

    QueryEndDateListener(QueryClickListener parent, Calendar endCalendar, TextView dateView) {
        this.parent = parent;
        this.endCalendar = endCalendar;
        this.dateView = dateView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        endCalendar.set(Calendar.YEAR, year);
        endCalendar.set(Calendar.MONTH, monthOfYear);
        endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // The end is the last moment of the chosen day, so that day is included. Its Calendar came from
        // getInstance with the current time.
        endCalendar.set(Calendar.HOUR_OF_DAY, 23);
        endCalendar.set(Calendar.MINUTE, 59);
        endCalendar.set(Calendar.SECOND, 59);
        endCalendar.set(Calendar.MILLISECOND, 999);
        parent.activity.endDate = endCalendar;
        // Month is shown 1-based and zero-padded, so monthOfYear 0 gives "01".
        dateView.setText(String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
    }
}
