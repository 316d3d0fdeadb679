/*
 * Runs on the fragment's handler when a connection attempt times out. It clears the machine's
 * connecting flag, refreshes its list entry and shows the failure toast.
 */
package com.seldadex.xidi.activity.base;

import com.eg.laundry.types.LaundryMachine;

class ConnectTimeoutRunnable implements Runnable {
    final ConnectTimeoutTask task;
    private final LaundryMachine machine;

    ConnectTimeoutRunnable(ConnectTimeoutTask task, LaundryMachine machine) {
        this.task = task;
        this.machine = machine;
    }

    @Override
    public void run() {
        machine.setIsConnecting(false);
        task.fragment.adapter.notifyDataSetChanged();
        task.fragment.refreshMachine(machine);
        task.fragment.showToastAndCheckLogin("连接失败，请稍后重新连接");
    }
}
