/*
 * Yes-button handler of the long-press remove prompt: it removes the machine from the fragment's
 * recent list by its device address and list position, then dismisses the shared pendingDialog.
 */
package com.seldadex.xidi.fragment;

import android.view.View;

import com.eg.laundry.types.LaundryMachine;

class ConfirmRemoveListener implements View.OnClickListener {
    final MachineLongClickListener listener;

    private final LaundryMachine machine;

    /**
     * List index captured when the row was long-pressed.
     */
    private final int position;

    ConfirmRemoveListener(MachineLongClickListener listener, LaundryMachine machine, int position) {
        this.listener = listener;
        this.machine = machine;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.listener.fragment.removeRecentMachine(this.machine.getDevice().getAddress(), this.position);
        this.listener.fragment.pendingDialog.dismiss();
    }
}
