/*
 * Dismisses the CustomAlertDialog handed in at construction whenever the attached view is clicked,
 * leaving the refund screen open.
 */
package com.seldadex.xidi.activity;

import android.view.View;

import com.seldadex.xidi.view.CustomAlertDialog;

class RefundDialogDismissClickListener implements View.OnClickListener {
    private final CustomAlertDialog dialog;
    final Activity_baoxiu_tuikuang activity;

    RefundDialogDismissClickListener(Activity_baoxiu_tuikuang activity_baoxiu_tuikuang, CustomAlertDialog alertDialog) {
        this.activity = activity_baoxiu_tuikuang;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
