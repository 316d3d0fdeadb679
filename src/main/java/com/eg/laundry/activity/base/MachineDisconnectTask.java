/*
 * Runnable that BluetoothOpActivity posts after closing a machine's link; running it calls the
 * activity's onConnectionLost for that machine on the handler's thread.
 */
package com.eg.laundry.activity.base;

import com.eg.laundry.types.LaundryMachine;

class MachineDisconnectTask implements Runnable {

    final BluetoothOpActivity activity;

    private final LaundryMachine machine;

    MachineDisconnectTask(BluetoothOpActivity activity, LaundryMachine machine) {
        this.activity = activity;
        this.machine = machine;
    }

    @Override
    public void run() {
        activity.onConnectionLost(machine);
    }

}
