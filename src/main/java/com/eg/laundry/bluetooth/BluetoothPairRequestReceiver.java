/*
 * Broadcast receiver for Bluetooth pairing requests. For a PAIRING_REQUEST intent it reads the
 * device extra and writes a debug log line; other actions and a null intent are ignored.
 */
package com.eg.laundry.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BluetoothPairRequestReceiver extends BroadcastReceiver {
    private static final String TAG = "ClientPairRequestReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // Calling equals on the constant keeps a null action from throwing.
            if ("android.bluetooth.device.action.PAIRING_REQUEST".equals(action)) {
                BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                try {
                    Log.d(TAG, "receiver bond request");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
