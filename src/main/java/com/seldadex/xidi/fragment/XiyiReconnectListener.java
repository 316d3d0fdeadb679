/*
 * Positive button of the reconnect dialog built by XiyiConnectListener. It passes the machine that
 * failed the connection check to handleDisconnect and closes that dialog.
 */
package com.seldadex.xidi.fragment;

import android.view.View;

import com.seldadex.xidi.view.CustomAlertDialog;
import com.eg.laundry.types.LaundryMachine;

class XiyiReconnectListener implements View.OnClickListener {
    final XiyiConnectListener listener;
    private final LaundryMachine machine;
    private final CustomAlertDialog dialog;

    XiyiReconnectListener(XiyiConnectListener listener, LaundryMachine machine, CustomAlertDialog dialog) {
        this.listener = listener;
        this.machine = machine;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // The fragment is reached through the enclosing listener rather than held directly.
        this.listener.fragment.handleDisconnect(this.machine);
        this.dialog.dismiss();
    }
}
