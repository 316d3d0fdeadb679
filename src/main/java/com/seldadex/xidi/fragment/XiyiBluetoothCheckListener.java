/*
 * Click handler that calls startScan(1) on devices that have Bluetooth, and shows a toast on
 * devices with no Bluetooth adapter.
 */
package com.seldadex.xidi.fragment;

import android.bluetooth.BluetoothAdapter;
import android.view.View;

import com.seldadex.xidi.activity.base.APPContext;
import com.eg.laundry.bluetooth.BluetoothAdapterUtil;

class XiyiBluetoothCheckListener implements View.OnClickListener {
    final tab_xiyiFragment fragment;

    XiyiBluetoothCheckListener(tab_xiyiFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // getDefaultAdapter() returns null when the hardware lacks Bluetooth, so no scan is tried
        // then.
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            this.fragment.showToastAndCheckLogin("此设备不支持蓝牙传输功能！");
            return;
        }
        // The enabled state only changes the logged value; both branches call startScan(1).
        if (BluetoothAdapterUtil.isEnabled()) {
            APPContext.logWarning("+++++++", "true");
            this.fragment.startScan(1);
            return;
        }
        APPContext.logWarning("+++++++", "false");
        this.fragment.startScan(1);
    }
}
