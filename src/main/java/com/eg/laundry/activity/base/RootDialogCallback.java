/*
 * Dialog answer for a plain RootActivity. Confirming finishes the activity; the negative and
 * neutral choices do nothing.
 */
package com.eg.laundry.activity.base;

import app.util.AppUtils;

class RootDialogCallback implements AppUtils.DialogCallback {
    final RootActivity activity;

    RootDialogCallback(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.finish();
    }

    @Override
    public void onNegative() {
    }

    @Override
    public void onNeutral() {
    }
}
