/*
 * Copies the date picked in the birthday dialog into the three text views and into the first
 * page's birthday. It reaches the page through the parent click listener, and that birthday is
 * what registration validates and submits.
 */
package com.eg.laundry.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final BirthdayClickListener parent;
    private final TextView yearView;
    private final TextView monthView;
    private final TextView dayView;


    DateSetListener(BirthdayClickListener parent, TextView yearView,
            TextView monthView, TextView dayView) {
        this.parent = parent;
        this.yearView = yearView;
        this.monthView = monthView;
        this.dayView = dayView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        yearView.setText(String.valueOf(year));
        // monthOfYear is 0-based; show it 1-based
        monthView.setText(String.valueOf(monthOfYear + 1));
        dayView.setText(String.valueOf(dayOfMonth));
        // The first pick creates the Calendar from the current time. Only year, month and day are
        // then overwritten, so the time of day stays at the moment of the first pick.
        if (parent.page.birthday == null) {
            parent.page.birthday = Calendar.getInstance();
        }
        // For 5 March 1998, monthOfYear is 2: the view shows "3" and MONTH is stored as 2.
        parent.page.birthday.set(Calendar.YEAR, year);
        parent.page.birthday.set(Calendar.MONTH, monthOfYear);
        parent.page.birthday.set(Calendar.DAY_OF_MONTH, dayOfMonth);

    }

}
