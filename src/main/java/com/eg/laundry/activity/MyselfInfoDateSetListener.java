/*
 * Receives the date picked in the profile birthday dialog, shows it in three views, and copies it
 * into the activity's birthday Calendar while marking the profile as edited.
 */
package com.eg.laundry.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

class MyselfInfoDateSetListener implements DatePickerDialog.OnDateSetListener {

    final MyselfInfoDateClickListener parent;

    private final TextView yearView;

    private final TextView monthView;

    private final TextView dayView;

    MyselfInfoDateSetListener(MyselfInfoDateClickListener parent, TextView yearView, TextView monthView,
            TextView dayView) {
        this.parent = parent;
        this.yearView = yearView;
        this.monthView = monthView;
        this.dayView = dayView;
    }

    @Override
    public void onDateSet(DatePicker arg0, int year, int monthOfYear, int dayOfMonth) {
        yearView.setText(String.valueOf(year));
        // DatePicker months count from 0, so the shown month adds one: monthOfYear 0 displays as
        // 1.
        monthView.setText(String.valueOf(monthOfYear + 1));
        dayView.setText(String.valueOf(dayOfMonth));
        parent.activity.editable = true;
        // birthday is not null here because MyselfInfoDateClickListener creates it before building
        // the dialog; only the date fields change, and the time of day stays as it was.
        parent.activity.birthday.set(Calendar.YEAR, year);
        parent.activity.birthday.set(Calendar.MONTH, monthOfYear);
        parent.activity.birthday.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    }
}
