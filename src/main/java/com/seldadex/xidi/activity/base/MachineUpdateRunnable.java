/*
 * Runnable posted by MachinePostTask. It reaches the fragment through that task and calls
 * updateMachine with the captured machine on the handler's thread.
 */
package com.seldadex.xidi.activity.base;

import com.eg.laundry.types.LaundryMachine;

class MachineUpdateRunnable implements Runnable {
    final MachinePostTask task;
    private final LaundryMachine machine;

    MachineUpdateRunnable(MachinePostTask task, LaundryMachine machine) {
        this.task = task;
        this.machine = machine;
    }


    public void run() {
        task.fragment.updateMachine(this.machine);
    }
}
