/*
 * Dialog answer for a RootActivityWithHeader. Confirming finishes the activity; the negative and
 * neutral choices leave it open.
 */
package com.eg.laundry.activity.base;

import app.util.AppUtils;

class HeaderDialogCallback implements AppUtils.DialogCallback {
    final RootActivityWithHeader header;

    HeaderDialogCallback(RootActivityWithHeader header) {
        this.header = header;
    }

    @Override
    public void onConfirm() {
        this.header.finish();
    }

    @Override
    public void onNegative() {
    }

    @Override
    public void onNeutral() {
    }
}
