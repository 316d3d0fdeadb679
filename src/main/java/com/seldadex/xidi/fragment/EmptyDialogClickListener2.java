/*
 * Dialog button listener whose click does nothing, so the button gets only what the dialog itself
 * does on a press.
 */
package com.seldadex.xidi.fragment;

import android.content.DialogInterface;

class EmptyDialogClickListener2 implements DialogInterface.OnClickListener {
    final maintenance_crews_four_Fragment fragment;

    EmptyDialogClickListener2(maintenance_crews_four_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
