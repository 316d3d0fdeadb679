/*
 * Button handler holding one machine and its dialog. A click passes the machine to the fragment's
 * handleDisconnect and then closes the dialog.
 */
package com.seldadex.xidi.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.eg.laundry.types.LaundryMachine;

class XiyiCancelDialogListener implements View.OnClickListener {
    final tab_xiyiFragment fragment;
    private final LaundryMachine machine;
    private final AlertDialog dialogDate;

    XiyiCancelDialogListener(tab_xiyiFragment fragment, LaundryMachine machine, AlertDialog dialogDate) {
        this.fragment = fragment;
        this.machine = machine;
        this.dialogDate = dialogDate;
    }

    public void onClick(View view) {
        // handleDisconnect runs before dismiss, so the dialog stays open until that call returns.
        this.fragment.handleDisconnect(this.machine);
        this.dialogDate.dismiss();
    }
}
