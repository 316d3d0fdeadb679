/*
 * TimerTask whose run executes on the timer's thread. It posts a MachineTimerTaskPoster to the
 * activity's messageHandler, so timeout handling runs on that handler's thread instead.
 */
package com.eg.laundry.activity.base;

import com.eg.laundry.types.LaundryMachine;

import java.util.TimerTask;

class MachineTimerTask extends TimerTask {
    final BluetoothOpActivity activity;
    private final LaundryMachine machine;

    MachineTimerTask(BluetoothOpActivity activity, LaundryMachine machine) {
        this.activity = activity;
        this.machine = machine;
    }

    @Override
    public void run() {
        activity.messageHandler.post(new MachineTimerTaskPoster(this, machine));
    }
}
