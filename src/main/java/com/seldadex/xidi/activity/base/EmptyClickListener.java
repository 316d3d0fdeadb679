/*
 * Click listener whose onClick does nothing; MachineInfoResponse gives it to the acknowledge
 * button of its code 2 dialog.
 */
package com.seldadex.xidi.activity.base;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final MachineInfoResponse parent;

    EmptyClickListener(MachineInfoResponse parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {

    }
}
