/*
 * Finishes MainActivity when the user confirms the dialog. The negative and neutral choices leave
 * the activity as it is.
 */
package com.eg.laundry.activity;

import app.util.AppUtils;

class ExitDialogCallback implements AppUtils.DialogCallback {
    final MainActivity activity;

    ExitDialogCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onNegative() {

    }

    @Override
    public void onNeutral() {

    }
}
