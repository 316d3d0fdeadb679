/*
 * Answers the dialog that asks to turn Bluetooth on. Confirming enables the adapter, which
 * includes the half-second sleep in enableAdapter, and then tells the listener; declining leaves
 * the adapter off and the listener is not called.
 */
package com.eg.laundry.bluetooth;

import app.util.AppUtils;

class EnableAdapterCallback implements AppUtils.DialogCallback {
    private final BluetoothAdapterUtil.BluetoothListener listener;

    EnableAdapterCallback(BluetoothAdapterUtil.BluetoothListener l) {
        this.listener = l;
    }

    @Override
    public void onConfirm() {
        BluetoothAdapterUtil.enableAdapter();
        this.listener.onEnabled();
    }

    @Override
    public void onNegative() {
    }

    @Override
    public void onNeutral() {
    }
}
