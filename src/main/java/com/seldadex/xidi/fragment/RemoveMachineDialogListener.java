/*
 * Button handler that disconnects a machine through the fragment's handleDisconnect and then
 * dismisses the AlertDialog passed in; it works like ConfirmRemoveClickListener but takes a
 * platform AlertDialog instead of a CustomAlertDialog.
 */
package com.seldadex.xidi.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.eg.laundry.types.LaundryMachine;

class RemoveMachineDialogListener implements View.OnClickListener {
    final maintenance_crews_one_Fragment fragment;

    private final AlertDialog dialog;

    private final LaundryMachine machine;

    RemoveMachineDialogListener(maintenance_crews_one_Fragment fragment, LaundryMachine machine, AlertDialog dialog) {
        this.fragment = fragment;
        this.machine = machine;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Removes the machine first, so the dialog is dismissed only if handleDisconnect returns
        // without throwing.
        this.fragment.handleDisconnect(this.machine);
        this.dialog.dismiss();
    }
}
