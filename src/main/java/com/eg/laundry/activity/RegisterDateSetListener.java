/*
 * Writes the date picked in the register birthday dialog into the year, month and day views and
 * into activity.birthday.
 */
package com.eg.laundry.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

class RegisterDateSetListener implements DatePickerDialog.OnDateSetListener {

    final RegisterDateClickListener parent;

    private final TextView yearView;

    private final TextView monthView;

    private final TextView dayView;

    RegisterDateSetListener(RegisterDateClickListener parent, TextView yearView, TextView monthView,
            TextView dayView) {
        this.parent = parent;
        this.yearView = yearView;
        this.monthView = monthView;
        this.dayView = dayView;
    }

    @Override
    public void onDateSet(DatePicker arg0, int year, int monthOfYear, int dayOfMonth) {
        yearView.setText(String.valueOf(year));
        // monthOfYear counts from 0, so the view shows monthOfYear + 1: 11 shows as 12.
        monthView.setText(String.valueOf(monthOfYear + 1));
        dayView.setText(String.valueOf(dayOfMonth));

        // birthday is not null here because RegisterDateClickListener creates it before showing
        // the dialog; only a cancel resets it to null.
        parent.activity.birthday.set(Calendar.YEAR, year);
        parent.activity.birthday.set(Calendar.MONTH, monthOfYear);
        parent.activity.birthday.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    }
}
