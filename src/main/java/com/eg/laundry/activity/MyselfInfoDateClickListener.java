/*
 * Opens a birthday date picker on the profile screen, and MyselfInfoDateSetListener carries the
 * picked date into the three text views and activity.birthday.
 */
package com.eg.laundry.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

class MyselfInfoDateClickListener implements View.OnClickListener {

    final MyselfInfoActivity activity;

    private final TextView yearView;

    private final TextView monthView;

    private final TextView dayView;

    MyselfInfoDateClickListener(MyselfInfoActivity activity, TextView yearView, TextView monthView, TextView dayView) {
        this.activity = activity;
        this.yearView = yearView;
        this.monthView = monthView;
        this.dayView = dayView;
    }

    @Override
    public void onClick(View arg0) {
        // The dialog is built once and cached on the activity, so birthday sets its first date
        // only on the first click; later clicks reuse the same dialog instance.
        if (null == activity.birthdayPicker) {
            if (null == activity.birthday) {
                // A null birthday starts at the current date and time, because the dialog needs a
                // starting year, month and day and the set listener writes into this Calendar.
                activity.birthday = Calendar.getInstance();
            }
            activity.birthdayPicker = new DatePickerDialog(activity,
                new MyselfInfoDateSetListener(this, yearView, monthView, dayView),
                activity.birthday.get(Calendar.YEAR), activity.birthday.get(Calendar.MONTH),
                activity.birthday.get(Calendar.DAY_OF_MONTH));
        }
        activity.birthdayPicker.show();
    }
}
