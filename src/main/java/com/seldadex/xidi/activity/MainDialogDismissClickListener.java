/*
 * Dismisses the CustomAlertDialog passed in at construction on each click; the click itself does
 * not touch the MainActivity reference.
 */
package com.seldadex.xidi.activity;

import android.view.View;

import com.seldadex.xidi.view.CustomAlertDialog;

class MainDialogDismissClickListener implements View.OnClickListener {
    private final CustomAlertDialog dialog;
    final MainActivity activity;

    MainDialogDismissClickListener(MainActivity mainActivity, CustomAlertDialog dialog) {
        this.activity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
