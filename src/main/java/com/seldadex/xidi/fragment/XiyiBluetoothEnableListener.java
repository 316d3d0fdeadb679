/*
 * Dialog button handler that asks the default Bluetooth adapter to turn on, shows a toast, and
 * closes the dialog.
 */
package com.seldadex.xidi.fragment;

import android.bluetooth.BluetoothAdapter;
import android.view.View;

import com.seldadex.xidi.view.CustomAlertDialog;

class XiyiBluetoothEnableListener implements View.OnClickListener {
    final tab_xiyiFragment fragment;
    private final CustomAlertDialog dialog;

    XiyiBluetoothEnableListener(tab_xiyiFragment fragment, CustomAlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // enable() only starts switching the adapter on, so it may not be on yet when the toast
        // appears.
        BluetoothAdapter.getDefaultAdapter().enable();
        this.fragment.showToastAndCheckLogin("蓝牙设备已经打开！");
        this.dialog.dismiss();
    }
}
