/*
 * Confirm handler for a CustomAlertDialog input in maintenance_crews_one_Fragment. Entered text of
 * exactly 16 characters is passed to sendCommand together with the machine and device number; any
 * other length shows an invalid-input toast.
 */
package com.seldadex.xidi.fragment;

import android.view.View;

import com.seldadex.xidi.view.CustomAlertDialog;
import com.eg.laundry.types.LaundryMachine;

class KeyInputClickListener implements View.OnClickListener
{
    final maintenance_crews_one_Fragment fragment;
    private final CustomAlertDialog inputView;
    private final LaundryMachine machine;
    private final String deviceNo;

    KeyInputClickListener(maintenance_crews_one_Fragment fragment, CustomAlertDialog inputView, LaundryMachine machine, String deviceNo)
    {
        this.fragment = fragment;
        this.inputView = inputView;
        this.machine = machine;
        this.deviceNo = deviceNo;
    }

    @Override
    public void onClick(View view) {
        // Only the character count is checked: 15 or 17 characters are rejected, and any 16
        // characters pass.
        if (inputView.getAlterText().length() != 16)
        {
            fragment.showToastAndCheckLogin("输入不合法");
            return;
        }
        fragment.sendCommand(machine, deviceNo, inputView.getAlterText());
    }
}
