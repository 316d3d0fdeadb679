/*
 * Follows an upgrade download for AppConfig. Each reported percent moves the progress dialog; the
 * finish closes the dialog and hands the downloaded package to the system installer.
 */
package com.eg.laundry.activity.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import app.util.AppConfig;

import java.io.File;

/**
 * Shows the download of an upgrade in its progress dialog and opens the package when it is done.
 */
class UpgradeProgressCallback implements AppConfig.UpgradeListener {
    final UpgradeDialogCallback upgradeDialog;
    private final ProgressDialog progressDialog;

    UpgradeProgressCallback(UpgradeDialogCallback upgradeDialog, ProgressDialog progressDialog) {
        this.upgradeDialog = upgradeDialog;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onProgress(int percent) {
        this.progressDialog.setProgress(percent);
    }

    @Override
    public void onFinished(File file) {
        this.progressDialog.dismiss();
        // A null file means there is nothing to install; the dialog has been closed either way.
        if (file != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            // Launched through upgradeDialog's header, since this callback holds no context of its
            // own.
            this.upgradeDialog.header.startActivity(intent);
        }
    }
}
