/*
 * Handles the version request for a RootActivity. It reports failures through ErrorHandler and,
 * when the server's version is higher, shows the shared AppUtils update dialog.
 */
package com.eg.laundry.activity.base;

import app.model.GroupData;
import app.util.AppUtils;
import app.util.ErrorHandler;
import task.TaskCallback;

class UpdateCheckCallback implements TaskCallback {
    final RootActivity activity;

    UpdateCheckCallback(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStarted(int requestId) {
    }

    @Override
    public void onRequestFinished(int requestId, Object result, Throwable error) {
        // Only a null result counts as a failure here, and it is handled before the request id is
        // checked.
        if (result == null) {
            ErrorHandler.handleError(this.activity, error);
        } else if (requestId == 26) {
            GroupData gd = (GroupData) result;
            try {
                // For example, a title of "2.0" against a current 1.5 opens the dialog; a title
                // that is not a number throws NumberFormatException, which is only printed.
                float newVersion = Float.parseFloat(gd.getTitle());
                float currentVersion = AppUtils.getCurrentVersion(this.activity);
                if (newVersion > currentVersion) {
                    AppUtils.showUpdateDialog(this.activity, gd.getContent(), currentVersion, newVersion, gd.getTags());
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
