/*
 * Answers the upgrade offer. Declining sets a postpone time. Accepting opens a horizontal progress
 * dialog and starts the session's upgrader for the given version, reporting progress to
 * UpgradeProgressCallback.
 */
package com.eg.laundry.activity.base;

import android.app.ProgressDialog;

import app.config.LaundrySession;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.InputHistoryStore;

class UpgradeDialogCallback implements AppUtils.DialogCallback {
    final RootActivityWithHeader header;
    private final String version;

    UpgradeDialogCallback(RootActivityWithHeader header, String version) {
        this.header = header;
        this.version = version;
    }

    @Override
    public void onNegative() {
        // Postpone the upgrade prompt by three days
        InputHistoryStore.setPostponeTime(this.header, System.currentTimeMillis() + 259200000);
    }

    @Override
    public void onConfirm() {
        ProgressDialog pd = new ProgressDialog(this.header);
        AppConfig upgrader = LaundrySession.getInstance().getListener();
        // The cancel listener is attached before show, so cancelling the dialog during the upgrade
        // pauses it and asks for confirmation.
        pd.setOnCancelListener(new UpgradeCancelListener(this, upgrader));
        pd.setTitle("升级中,请耐心等候...");
        // Style 1 is ProgressDialog.STYLE_HORIZONTAL, a bar that fills up to the maximum set next.
        pd.setProgressStyle(1);
        pd.setMax(100);
        pd.show();
        // The upgrade starts only after the dialog is visible, and the callback receives that same
        // dialog so it can update it.
        upgrader.startUpgrade(this.version, new UpgradeProgressCallback(this, pd));
    }

    @Override
    public void onNeutral() {
    }
}
