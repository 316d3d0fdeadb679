/*
 * Static wrapper around the default BluetoothAdapter. It registers one shared DiscoveryReceiver
 * that forwards discovery and bond events to a single static listener, and it enables, disables
 * and queries the adapter. It also opens RFCOMM sockets to devices. registerDiscoveryReceiver must
 * be called before any listener callbacks arrive, and appContext is only set once the receiver has
 * received a broadcast.
 */
package com.eg.laundry.bluetooth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import app.util.AppUtils;

import java.util.Set;
import java.util.UUID;

public class BluetoothAdapterUtil {
    /**
     * Written by DiscoveryReceiver on every broadcast; it stays null until the first one arrives.
     */
    static Context appContext;
    /**
     * Only one listener exists; each registerDiscoveryReceiver call replaces the previous one.
     */
    static BluetoothListener listener;
    /**
     * getDefaultAdapter returns null on a device without Bluetooth, and then every adapter call in
     * this class throws NullPointerException.
     */
    private static BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private static BroadcastReceiver discoveryReceiver = new DiscoveryReceiver();

    public interface BluetoothListener {
        void onBonded(BluetoothDevice bluetoothDevice);

        void onBonding(BluetoothDevice bluetoothDevice);

        void onDeviceFound(BluetoothDevice bluetoothDevice);

        void onDiscoveryFinished();

        void onDiscoveryStarted();

        void onEnabled();
    }

    /**
     * BLE support is reported only from API 18 onward; older versions always return false.
     */
    public static boolean isBleSupported(Context context) {
        boolean isBleFeatureSupported = false;
        if (Build.VERSION.SDK_INT >= 18) {
            isBleFeatureSupported = context.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le");
        }
        return isBleFeatureSupported;
    }

    /**
     * Does nothing until a broadcast has set appContext, even if the receiver is already
     * registered.
     */
    public static void unregisterDiscoveryReceiver() {
        if (appContext != null) {
            appContext.unregisterReceiver(discoveryReceiver);
        }
    }

    /**
     * The receiver is registered on the application context, so it is not tied to the calling
     * activity's lifetime.
     */
    public static void registerDiscoveryReceiver(Context context, BluetoothListener l, boolean confirm) {
        listener = l;
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
        filter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
        filter.addAction("android.bluetooth.device.action.FOUND");
        filter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
        context.getApplicationContext().registerReceiver(discoveryReceiver, filter);
    }

    @SuppressLint({"NewApi"})
    public static BluetoothSocket createSocket(Class<BluetoothDevice> clazz, BluetoothDevice device, int offset, boolean secure) throws Exception {
        BluetoothSocket createInsecureRfcommSocketToServiceRecord;
        if (Build.VERSION.SDK_INT <= 8) {
            createInsecureRfcommSocketToServiceRecord = device.createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        } else {
            createInsecureRfcommSocketToServiceRecord = device.createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        }
        try {
            createInsecureRfcommSocketToServiceRecord.connect();
        } catch (Exception e) {
            try {
                createInsecureRfcommSocketToServiceRecord.close();
            } catch (Exception ignored) {
            }
            throw e;
        }
        return createInsecureRfcommSocketToServiceRecord;
    }

    /**
     * When the adapter is already on, nothing happens and onEnabled is not called. Otherwise it
     * either asks the user first or enables the adapter and notifies the listener at once.
     */
    public static void requestEnable(Context context, BluetoothListener l, boolean confirm) {
        if (!adapter.isEnabled()) {
            if (confirm) {
                AppUtils.showConfirmDialog(context, "温馨提示", "若需要操作洗涤设备需要打开蓝牙,现在打开吗？", -1, "打开", "不了,我只是逛逛", new EnableAdapterCallback(l));
            } else {
                enableAdapter();
                l.onEnabled();
            }
        }
    }

    public static int getState() {
        return adapter.getState();
    }

    public static boolean isEnabled() {
        return adapter.isEnabled();
    }

    /**
     * Unregistering comes first in the same try block, so if it throws (for example, when the
     * receiver was never registered) the adapter is not disabled and the exception is only logged.
     */
    public static void unregisterAndDisable(Activity activity) {
        try {
            activity.getApplicationContext().unregisterReceiver(discoveryReceiver);
            if (adapter.isEnabled()) {
                adapter.disable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * enable only starts turning the adapter on. The 500 ms sleep blocks the calling thread, and
     * the adapter may still be turning on afterwards, which is why BondedDevicesTask waits on that
     * state.
     */
    public static void enableAdapter() {
        adapter.enable();
        try {
            Thread.sleep(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void disableAdapter() {
        adapter.disable();
    }

    /**
     * Returns false if discovery could not start; results arrive later through DiscoveryReceiver
     * broadcasts.
     */
    public static boolean startDiscovery() {
        return adapter.startDiscovery();
    }

    public static boolean cancelDiscovery() {
        return adapter.cancelDiscovery();
    }

    public static Set<BluetoothDevice> getBondedDevices() {
        return adapter.getBondedDevices();
    }
}
