/*
 * Confirm button of the remove dialog. It removes the machine from the fragment's recent list by
 * its device address and row position, then closes the shared dialog.
 */
package com.seldadex.xidi.fragment;

import android.view.View;

import com.eg.laundry.types.LaundryMachine;

class XiyiRemoveConfirmListener implements View.OnClickListener {
    final XiyiItemLongClickListener listener;
    private final LaundryMachine machine;
    private final int position;

    XiyiRemoveConfirmListener(XiyiItemLongClickListener listener, LaundryMachine machine, int position) {
        this.listener = listener;
        this.machine = machine;
        this.position = position;
    }

    public void onClick(View view) {
        // getDevice() must be non-null here; position is the row captured when the long press
        // happened.
        this.listener.fragment.removeRecentMachine(this.machine.getDevice().getAddress(), this.position);
        this.listener.fragment.dialog.dismiss();
    }
}
