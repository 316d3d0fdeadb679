/*
 * Dismisses the dialog whatever button was pressed, because every value of which falls to the
 * default branch.
 */
package com.eg.laundry.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            default:
                dialog.dismiss();
                break;
        }
    }
}
