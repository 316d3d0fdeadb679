/*
 * TimerTask for a connection attempt on one machine. It runs on the Timer's thread and posts
 * ConnectTimeoutRunnable to fragment.handler, so the list and toast updates run on that handler's
 * thread.
 */
package com.seldadex.xidi.activity.base;

import com.eg.laundry.types.LaundryMachine;

import java.util.TimerTask;

class ConnectTimeoutTask extends TimerTask {
   final BlueToothBaseFragment fragment;
    private final LaundryMachine machine;

    ConnectTimeoutTask(BlueToothBaseFragment fragment, LaundryMachine machine) {
        this.fragment = fragment;
        this.machine = machine;
    }

    @Override
    public void run() {
        final Runnable runnable = new ConnectTimeoutRunnable(this, machine);
        fragment.handler.post(runnable);
    }
}
