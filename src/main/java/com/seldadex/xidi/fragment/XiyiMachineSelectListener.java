/*
 * Button handler bound to one machine. A click hands the machine to the fragment's
 * handleDisconnect and closes the dialog, as the cancel and reconnect handlers do.
 */
package com.seldadex.xidi.fragment;

import android.view.View;

import com.seldadex.xidi.view.CustomAlertDialog;
import com.eg.laundry.types.LaundryMachine;

class XiyiMachineSelectListener implements View.OnClickListener {
    final tab_xiyiFragment fragment;
    private final LaundryMachine machine;
    private final CustomAlertDialog dialog;

    XiyiMachineSelectListener(tab_xiyiFragment fragment, LaundryMachine machine, CustomAlertDialog dialog) {
        this.fragment = fragment;
        this.machine = machine;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // The machine is captured when the dialog is built, so later list changes do not alter
        // which one is passed.
        this.fragment.handleDisconnect(this.machine);
        this.dialog.dismiss();
    }
}
