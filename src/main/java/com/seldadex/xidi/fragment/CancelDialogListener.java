/*
 * Cancel-button handler for the remove prompt built by MachineLongClickListener; it dismisses the
 * fragment's shared pendingDialog and removes nothing.
 */
package com.seldadex.xidi.fragment;

import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final MachineLongClickListener listener;

    CancelDialogListener(MachineLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        this.listener.fragment.pendingDialog.dismiss();
    }
}
