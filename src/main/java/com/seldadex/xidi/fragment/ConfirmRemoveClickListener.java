/*
 * Confirm-button handler that disconnects one machine through the fragment's handleDisconnect and
 * then closes the CustomAlertDialog it was built with.
 */
package com.seldadex.xidi.fragment;

import android.view.View;

import com.seldadex.xidi.view.CustomAlertDialog;
import com.eg.laundry.types.LaundryMachine;

class ConfirmRemoveClickListener implements View.OnClickListener {
    final maintenance_crews_one_Fragment fragment;

    private final CustomAlertDialog dialog;

    private final LaundryMachine machine;

    ConfirmRemoveClickListener(maintenance_crews_one_Fragment fragment, LaundryMachine machine, CustomAlertDialog dialog) {
        this.fragment = fragment;
        this.machine = machine;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Disconnecting runs before dismiss, so if handleDisconnect throws, the dialog stays open.
        this.fragment.handleDisconnect(this.machine);
        this.dialog.dismiss();
    }
}
