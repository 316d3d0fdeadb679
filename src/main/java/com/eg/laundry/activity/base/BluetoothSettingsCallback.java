/*
 * Dialog callback for the pairing hint. Confirming opens the system Bluetooth settings with
 * request code 6, which BluetoothOpActivity.onActivityResult uses to rebuild the machine list; the
 * other buttons do nothing.
 */
package com.eg.laundry.activity.base;

import android.content.Intent;
import android.provider.Settings;

import app.util.AppUtils;

class BluetoothSettingsCallback implements AppUtils.DialogCallback {

    final BluetoothOpActivity activity;

    BluetoothSettingsCallback(BluetoothOpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        //转到系统蓝牙设置，自己到底层搜索配对
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        activity.startActivityForResult(intent, 6);
    }

    @Override
    public void onNegative() {

    }

    @Override
    public void onNeutral() {

    }

}
