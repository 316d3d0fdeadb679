/*
 * Opens a date picker preset to the date held in the shared Calendar. The chosen date comes back
 * through a DateSetCallback, which updates that same Calendar and the date label.
 */
package com.eg.laundry.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

class DatePickerOpenClickListener implements View.OnClickListener {
    final MaintenanceActivity activity;

    private final Calendar calendar;
    private final TextView dateView;

    DatePickerOpenClickListener(MaintenanceActivity activity, Calendar calendar, TextView dateView) {
        this.activity = activity;
        this.calendar = calendar;
        this.dateView = dateView;
    }

    @Override
    public void onClick(View v) {
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so the month is
        // passed without adjustment.
        DatePickerDialog dialog = new DatePickerDialog(activity,
                new DateSetCallback(this, calendar, dateView),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }
}
