/*
 * Loads the paired Bluetooth devices off the main thread and hands them to the owning
 * BluetoothOpActivity. doInBackground waits while the adapter is turning on and then reads the
 * bonded set. onPostExecute runs on the main thread and forwards that set to updateMachineList, so
 * the list is only touched on the UI thread.
 */
package com.eg.laundry.activity.base;

import android.bluetooth.BluetoothDevice;
import android.os.AsyncTask;

import com.eg.laundry.bluetooth.BluetoothAdapterUtil;

import java.util.Set;

class BondedDevicesTask extends AsyncTask<Void, Void, Set<BluetoothDevice>> {
    final BluetoothOpActivity activity;

    BondedDevicesTask(BluetoothOpActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.AsyncTask
    protected Set<BluetoothDevice> doInBackground(Void... params) {
        return loadBondedDevices(params);
    }

    /**
     * Runs on the AsyncTask worker thread, so the 100 ms sleeps below never block the UI.
     */
    protected Set<BluetoothDevice> loadBondedDevices(Void... params) {
        try {
            // State 11 is BluetoothAdapter.STATE_TURNING_ON. This polls every 100 ms while the
            // adapter turns on; an adapter that stays off lists no paired machines.
            while (BluetoothAdapterUtil.getState() == 11) {
                Thread.sleep(100);
            }
            return BluetoothAdapterUtil.getBondedDevices();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an interrupted sleep, returns null, so updateMachineList
            // receives null rather than an empty set in that case.
            return null;
        }
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Set<BluetoothDevice> result) {
        showBondedDevices(result);
    }

    /**
     * Called from onPostExecute, so this always runs on the main thread.
     */
    protected void showBondedDevices(Set<BluetoothDevice> result) {
        this.activity.updateMachineList(result);
    }
}
