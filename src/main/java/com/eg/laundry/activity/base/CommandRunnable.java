/*
 * Deferred packet send. When run, it calls the activity's sendBytes with only the second entry of
 * the packet array, so the array must hold at least two packets.
 */
package com.eg.laundry.activity.base;

import com.eg.laundry.types.LaundryMachine;

class CommandRunnable implements Runnable {
    final BluetoothOpActivity activity;
    private final LaundryMachine machine;
    private final byte[][] packets;

    CommandRunnable(BluetoothOpActivity activity, LaundryMachine machine, byte[][] packets) {
        this.activity = activity;
        this.machine = machine;
        this.packets = packets;
    }

    @Override
    public void run() {
        this.activity.sendBytes(this.machine, this.packets[1]);
    }
}
