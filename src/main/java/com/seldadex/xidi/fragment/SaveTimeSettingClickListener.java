/*
 * Applies the timer wheel's current choice to a machine: the fragment's selectedTime and
 * selectedOption strings, set by TimeWheelSelectListener, become its remind countdown time and
 * price3. The price dialog then opens and this dialog closes.
 */
package com.seldadex.xidi.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.eg.laundry.types.LaundryMachine;

class SaveTimeSettingClickListener implements View.OnClickListener {
    final maintenance_crews_one_Fragment fragment;

    private final AlertDialog dialog;

    private final LaundryMachine machine;

    SaveTimeSettingClickListener(maintenance_crews_one_Fragment fragment, LaundryMachine machine, AlertDialog dialog) {
        this.fragment = fragment;
        this.machine = machine;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A parse failure throws before showPriceDialog and dismiss run, so the dialog stays open.
        this.machine.setRemindCountDownTime(Integer.parseInt(this.fragment.selectedTime));
        this.machine.setPrice3(Double.valueOf(this.fragment.selectedOption));
        this.fragment.showPriceDialog(this.machine);
        this.dialog.dismiss();
    }
}
