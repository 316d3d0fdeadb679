/*
 * Confirm button handler that copies the wheel selection, held in tab_xiyiFragment's static
 * fields, onto the chosen machine and hands the machine to the fragment.
 */
package com.seldadex.xidi.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.eg.laundry.types.LaundryMachine;

class XiyiConfirmDialogListener implements View.OnClickListener {
    final tab_xiyiFragment fragment;
    private final LaundryMachine machine;
    private final AlertDialog dialogDate;

    XiyiConfirmDialogListener(tab_xiyiFragment fragment, LaundryMachine machine, AlertDialog dialogDate) {
        this.fragment = fragment;
        this.machine = machine;
        this.dialogDate = dialogDate;
    }

    public void onClick(View view) {
        LaundryMachine selectedMachine = this.machine;
        // stoveTime is parsed as an int, e.g. "30" gives a countdown value of 30; the wheel
        // listener sets it.
        int countDown = Integer.parseInt(tab_xiyiFragment.stoveTime);
        selectedMachine.setRemindCountDownTime(countDown);
        // extraValue is parsed as a double for price3. Both static fields must hold numbers, or
        // parsing throws.
        this.machine.setPrice3(Double.valueOf(tab_xiyiFragment.extraValue).doubleValue());
        // onCommTimeout receives the updated machine before the dialog closes.
        this.fragment.onCommTimeout(this.machine);
        this.dialogDate.dismiss();
    }
}
