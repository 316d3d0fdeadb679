/*
 * Handles a dialog button press on MainActivity. Only the positive button opens BuyTicketsActivity
 * for a result under request code 2, and any other button does nothing here.
 */
package com.eg.laundry.activity;

import android.content.DialogInterface;
import android.content.Intent;

class BuyTicketsDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    BuyTicketsDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Intent intent = new Intent(activity, BuyTicketsActivity.class);
                activity.startActivityForResult(intent, 2);
                break;
        }
    }
}
