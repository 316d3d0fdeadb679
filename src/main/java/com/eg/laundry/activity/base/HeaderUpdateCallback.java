/*
 * Handles the result of the version request for a RootActivityWithHeader and lets that activity
 * show its own update dialog when the server reports a newer version.
 */
package com.eg.laundry.activity.base;

import app.model.GroupData;
import app.util.AppUtils;
import app.util.ErrorHandler;
import task.TaskCallback;

class HeaderUpdateCallback implements TaskCallback {
    final RootActivityWithHeader header;

    HeaderUpdateCallback(RootActivityWithHeader header) {
        this.header = header;
    }

    @Override
    public void onRequestStarted(int requestId) {
    }

    @Override
    public void onRequestFinished(int requestId, Object result, Throwable error) {
        // A null result goes to ErrorHandler whatever the request id. Non-null results for ids
        // other than 26 are ignored.
        if (result == null) {
            ErrorHandler.handleError(this.header, error);
        } else if (requestId == 26) {
            GroupData gd = (GroupData) result;
            try {
                // The title must parse as a float. For example, "1.3" against a current 1.2 shows
                // the dialog, while an equal or lower value shows nothing. A non-numeric title
                // throws and is only logged.
                float newVersion = Float.parseFloat(gd.getTitle());
                float currentVersion = AppUtils.getCurrentVersion(this.header);
                if (newVersion > currentVersion) {
                    this.header.showUpdateDialog(gd.getContent(), currentVersion, newVersion, gd.getTags());
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
