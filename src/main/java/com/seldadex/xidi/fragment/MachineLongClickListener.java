/*
 * Long-pressing a machine row opens a remove prompt: one CustomAlertDialog, created lazily and
 * kept in the fragment's pendingDialog, is refilled with the machine's name and two buttons. Yes
 * goes to ConfirmRemoveListener and cancel to CancelDialogListener, and both reach the dialog
 * through this listener's fragment field.
 */
package com.seldadex.xidi.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.seldadex.xidi.R;
import com.seldadex.xidi.view.CustomAlertDialog;
import com.eg.laundry.types.LaundryMachine;

class MachineLongClickListener implements AdapterView.OnItemLongClickListener {
    final maintenance_crews_one_Fragment fragment;

    MachineLongClickListener(maintenance_crews_one_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.fragment.pendingDialog == null)
            this.fragment.pendingDialog = new CustomAlertDialog(this.fragment.getActivity()).inflateDialog();
        LaundryMachine machine = (LaundryMachine) parent.getItemAtPosition(position);
        this.fragment.pendingDialog.setMessage("是否移除 " + machine.getName() + "?");
        this.fragment.pendingDialog.setNegativeButton(this.fragment.getStringSafe(R.string.Yes), new ConfirmRemoveListener(this, machine, position));
        this.fragment.pendingDialog.setPositiveButton(this.fragment.getStringSafe(R.string.cancel), new CancelDialogListener(this));
        this.fragment.pendingDialog.show();

        // Returning true consumes the long press, so no item click fires after it.
        return true;
    }
}
