/*
 * Runnable that turns on scanning for the ble object held statically by BlueToothBaseFragment.
 */
package com.seldadex.xidi.activity.base;

class BluetoothEnableRunnable implements Runnable {
    final BlueToothBaseFragment fragment;

    BluetoothEnableRunnable(BlueToothBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        BlueToothBaseFragment.ble.setScanActive(Boolean.valueOf(true));
    }
}
