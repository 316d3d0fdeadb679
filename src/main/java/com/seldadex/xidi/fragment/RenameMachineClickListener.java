/*
 * Reads a new machine name from the rename dialog and rejects an empty one with a toast. Otherwise
 * it left-pads the name with zeros to 8 characters, sends it together with the old name through
 * sendCommand, and records it on the machine.
 */
package com.seldadex.xidi.fragment;

import android.view.View;

import com.seldadex.xidi.view.CustomAlertDialog;
import com.eg.laundry.types.LaundryMachine;

class RenameMachineClickListener implements View.OnClickListener {
    final maintenance_crews_one_Fragment fragment;

    private final CustomAlertDialog dialog;

    private final LaundryMachine machine;

    private final String oldName;

    RenameMachineClickListener(maintenance_crews_one_Fragment fragment, CustomAlertDialog dialog, LaundryMachine machine, String oldName) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.machine = machine;
        this.oldName = oldName;
    }

    @Override
    public void onClick(View view) {
        String newName = this.dialog.getAlterText();
        if (this.fragment.isEmptyString(newName)) {
            this.fragment.showToastAndCheckLogin("输入不合法");
            return;
        }
        // Padding example: "42" becomes "000000" + "42" = "00000042".
        newName = "00000000".substring(newName.length()) + newName;
        this.fragment.logDebugError("aaa", newName + "!");
        this.fragment.sendCommand(this.machine, this.oldName, newName);
        // The dialog is not dismissed here.
        this.machine.setRename(newName);
    }
}
