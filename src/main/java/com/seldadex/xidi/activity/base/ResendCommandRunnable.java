/*
 * Captures a machine, payload bytes and frame type at construction and passes them to
 * fragment.sendBytes when run, so the send happens on whichever thread runs it, at that later
 * time. In effect it is the same as SendCommandRunnable.
 */
package com.seldadex.xidi.activity.base;

import com.eg.laundry.types.LaundryMachine;

class ResendCommandRunnable implements Runnable {
    final BlueToothBaseFragment fragment;
    private final LaundryMachine machine;
    private final byte[] data;
    private final int type;

    ResendCommandRunnable(BlueToothBaseFragment fragment, LaundryMachine machine, byte[] data, int type) {
        this.fragment = fragment;
        this.machine = machine;
        this.data = data;
        this.type = type;
    }

    public void run() {
        fragment.sendBytes(machine, data, type);
    }
}
