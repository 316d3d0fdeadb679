/*
 * Receives the four broadcasts registered by BluetoothAdapterUtil and forwards each one to the
 * shared static listener. When no listener is set, it only records the context.
 */
package com.eg.laundry.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DiscoveryReceiver extends BroadcastReceiver {
    DiscoveryReceiver() {
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Recorded on every broadcast so that unregisterDiscoveryReceiver has a context to
        // unregister from.
        BluetoothAdapterUtil.appContext = context;
        if (BluetoothAdapterUtil.listener != null) {
            if ("android.bluetooth.adapter.action.DISCOVERY_STARTED".equals(action)) {
                BluetoothAdapterUtil.listener.onDiscoveryStarted();
            } else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action)) {
                BluetoothAdapterUtil.listener.onDiscoveryFinished();
            } else if ("android.bluetooth.device.action.FOUND".equals(action)) {
               // The found device is passed on unchanged, so the listener may see the same device
               // more than once during a discovery.
               BluetoothAdapterUtil.listener.onDeviceFound((BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE"));
            } else if ("android.bluetooth.device.action.BOND_STATE_CHANGED".equals(action)) {
                BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                // 11 is BOND_BONDING and 12 is BOND_BONDED. Other states, such as BOND_NONE after
                // a failed pairing, are not forwarded.
                if (device.getBondState() == 11) {
                    BluetoothAdapterUtil.listener.onBonding(device);
                } else if (device.getBondState() == 12) {
                    BluetoothAdapterUtil.listener.onBonded(device);
                }
            }
        }
    }
}
