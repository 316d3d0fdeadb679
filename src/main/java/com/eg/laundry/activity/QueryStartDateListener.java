/*
 * Turns the date picked for the query start into a Calendar at midnight of that day, stores it as
 * activity.startDate and shows it in the start date view.
 */
package com.eg.laundry.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

class QueryStartDateListener implements DatePickerDialog.OnDateSetListener {

    final QueryClickListener parent;

    private final Calendar startCalendar;

    private final TextView dateView;

    QueryStartDateListener(QueryClickListener parent, Calendar startCalendar, TextView dateView) {
        this.parent = parent;
        this.startCalendar = startCalendar;
        this.dateView = dateView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        startCalendar.set(Calendar.YEAR, year);
        startCalendar.set(Calendar.MONTH, monthOfYear);
        startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // The Calendar came from getInstance with the current time, so the time fields are cleared
        // to start the bound at 00:00:00.000 of the picked day, which pairs with the end
        // listener's 23:59:59.999.
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);
        parent.activity.startDate = startCalendar;
        // The month is shown 1-based and padded: year 987, monthOfYear 2 and day 5 give
        // 0987-03-05.
        dateView.setText(String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));

    }
}
