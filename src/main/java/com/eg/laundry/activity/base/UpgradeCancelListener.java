/*
 * Runs when the upgrade progress dialog is cancelled. It pauses the upgrader and asks whether to
 * stop the upgrade; CancelConfirmCallback then either cancels the upgrade or unpauses it.
 */
package com.eg.laundry.activity.base;

import android.content.DialogInterface;

import app.util.AppConfig;
import app.util.AppUtils;

class UpgradeCancelListener implements DialogInterface.OnCancelListener {
    final UpgradeDialogCallback upgradeDialog;
    private final AppConfig upgrader;

    UpgradeCancelListener(UpgradeDialogCallback upgradeDialog, AppConfig upgrader) {
        this.upgradeDialog = upgradeDialog;
        this.upgrader = upgrader;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The upgrade is paused before the question is shown, so it stays on hold while the user
        // decides.
        this.upgrader.setPaused(true);
        AppUtils.showConfirmDialog(this.upgradeDialog.header, "温馨提示", "你要终止升级吗？", -1, "确认", "取消", new CancelConfirmCallback(this, this.upgrader));
    }
}
