/*
 * Button handler for a machine dialog. It shows a loading dialog, cancels the fragment's countdown
 * and starts operating the machine. When the machine reports neither isBleConnected() nor
 * isConnected(), it opens a second dialog; one button calls handleDisconnect and the other
 * switches tabs. Position 3 starts operating before the connection check, so it runs even when
 * that second dialog appears.
 */
package com.seldadex.xidi.fragment;

import android.view.View;

import com.seldadex.xidi.R;
import com.seldadex.xidi.view.CustomAlertDialog;
import com.eg.laundry.types.LaundryMachine;

class XiyiConnectListener implements View.OnClickListener {
    final tab_xiyiFragment fragment;
    private final LaundryMachine machine;
    private final int position;
    private final CustomAlertDialog dialog;

    XiyiConnectListener(tab_xiyiFragment fragment, LaundryMachine machine, int position, CustomAlertDialog dialog) {
        this.fragment = fragment;
        this.machine = machine;
        this.position = position;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.fragment.showLoadingDialog(this.fragment.getStringSafe(R.string.nlkfz), false);
        this.fragment.cancelCountdown();
        // For position 3, beginOperating runs first; other positions wait for the connection check
        // below.
        if (this.position == 3)
            this.fragment.beginOperating(this.machine);
        this.dialog.dismiss();
        // Example: position 1 with no connection shows only the reconnect dialog and never calls
        // beginOperating.
        if (!this.machine.isBleConnected() && !this.machine.isConnected()) {
            CustomAlertDialog reconnectDialog = new CustomAlertDialog(this.fragment.getActivity()).inflateDialog();
            reconnectDialog.setMessage(this.fragment.getStringSafe(R.string.connect_defulat));
            reconnectDialog.setPositiveButton(this.fragment.getStringSafe(R.string.connect_know), new XiyiReconnectListener(this, this.machine, reconnectDialog));
            reconnectDialog.setNegativeButton(this.fragment.getStringSafe(R.string.connect_dont_try), new XiyiBluetoothHelpListener(this));
            reconnectDialog.show();
        } else if (this.position != 3) {
            this.fragment.beginOperating(this.machine);
        }
    }
}
