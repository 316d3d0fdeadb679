/*
 * Runnable posted by MachineTimerTask. On the handler's thread it reaches the activity through the
 * task and calls BluetoothOpActivity.handleTimeout for the machine.
 */
package com.eg.laundry.activity.base;

import com.eg.laundry.types.LaundryMachine;

class MachineTimerTaskPoster implements Runnable {
    final MachineTimerTask timerTask;
    private final LaundryMachine machine;

    MachineTimerTaskPoster(MachineTimerTask timerTask, LaundryMachine machine) {
        this.timerTask = timerTask;
        this.machine = machine;
    }

    @Override
    public void run() {
        BluetoothOpActivity.handleTimeout(this.timerTask.activity, this.machine);
    }
}
