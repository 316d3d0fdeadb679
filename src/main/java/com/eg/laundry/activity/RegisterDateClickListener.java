/*
 * Opens the birthday date picker on the register screen, creating it once and reusing it. When no
 * birthday is set yet, a Calendar for today is created to seed the dialog, and cancelling puts
 * birthday back to null so an untouched field stays unset.
 */
package com.eg.laundry.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

class RegisterDateClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    private final TextView yearView;

    private final TextView monthView;

    private final TextView dayView;

    RegisterDateClickListener(RegisterActivity activity, TextView yearView, TextView monthView, TextView dayView) {
        this.activity = activity;
        this.yearView = yearView;
        this.monthView = monthView;
        this.dayView = dayView;
    }

    @Override
    public void onClick(View arg0) {
        final boolean unset = null == activity.birthday;
        if (unset) {
            activity.birthday = Calendar.getInstance();
        }
        if (null == activity.birthdayPicker) {
            activity.birthdayPicker = new DatePickerDialog(activity,
                new RegisterDateSetListener(this, yearView, monthView, dayView),
                activity.birthday.get(Calendar.YEAR), activity.birthday.get(Calendar.MONTH),
                activity.birthday.get(Calendar.DAY_OF_MONTH));
        }
        // The cancel listener is replaced on every click. It is set when birthday was null at this
        // click and cleared otherwise, so cancelling after a date was already chosen keeps that
        // date.
        activity.birthdayPicker.setOnCancelListener(unset ? new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                activity.birthday = null;
            }
        } : null);
        activity.birthdayPicker.show();
    }
}
