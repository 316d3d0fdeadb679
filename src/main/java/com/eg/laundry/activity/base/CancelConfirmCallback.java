/*
 * Answers the "stop the upgrade?" dialog raised by UpgradeCancelListener. Confirming marks the
 * upgrader cancelled. The negative choice clears the paused flag that the listener set before
 * showing the dialog, so the upgrade resumes.
 */
package com.eg.laundry.activity.base;

import app.util.AppConfig;
import app.util.AppUtils;

class CancelConfirmCallback implements AppUtils.DialogCallback {
    final UpgradeCancelListener cancelListener;
    private final AppConfig upgrader;

    CancelConfirmCallback(UpgradeCancelListener cancelListener, AppConfig upgrader) {
        this.cancelListener = cancelListener;
        this.upgrader = upgrader;
    }

    @Override
    public void onConfirm() {
        this.upgrader.setCancelled(true);
    }

    @Override
    public void onNegative() {
        this.upgrader.setPaused(false);
    }

    @Override
    public void onNeutral() {
    }
}
