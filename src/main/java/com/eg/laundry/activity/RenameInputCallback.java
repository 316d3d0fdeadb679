/*
 * Takes the name typed into a prompt. Only when its length equals the required length does it
 * store the name on the machine and apply the pending mode through MaintenanceActivity.
 */
package com.eg.laundry.activity;

import android.widget.Toast;

import app.util.AppUtils;
import com.eg.laundry.types.LaundryMachine;

class RenameInputCallback implements AppUtils.PasswordListener {
    final MaintenanceActivity activity;

    private final int length;
    private final LaundryMachine machine;
    private final int mode;

    RenameInputCallback(MaintenanceActivity activity, int length, LaundryMachine machine, int mode) {
        this.activity = activity;
        this.length = length;
        this.machine = machine;
        this.mode = mode;
    }

    @Override
    public void onPasswordEntered(String rename) {
        // Input that is too short or too long is rejected. With length 4, both abc and abcde get
        // the toast and nothing changes.
        if (rename.length() != length) {
            Toast.makeText(activity, "长度不足，请按正确长度设定", Toast.LENGTH_SHORT).show();
        } else {
            machine.setRename(rename);
            activity.applyMode(machine, mode);
        }
    }
}
