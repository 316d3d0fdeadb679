/*
 * Handles a dialog button press on MainActivity. The positive button opens ReportErrorActivity,
 * and any other button does nothing here.
 */
package com.eg.laundry.activity;

import android.content.DialogInterface;
import android.content.Intent;

class ReportErrorDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ReportErrorDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Intent intent = new Intent(activity, ReportErrorActivity.class);
                activity.startActivity(intent);
                break;
        }
    }
}
