/*
 * Holds a machine, a byte payload and a type, and passes them unchanged to fragment.sendBytes when
 * run, so the send can be posted to a handler or another thread. In effect it is the same as
 * ResendCommandRunnable.
 */
package com.seldadex.xidi.activity.base;

import com.eg.laundry.types.LaundryMachine;

class SendCommandRunnable implements Runnable {
    private final LaundryMachine machine;
    final BlueToothBaseFragment fragment;
    private final byte[] data;
    private final int type;

    SendCommandRunnable(BlueToothBaseFragment fragment, LaundryMachine machine,byte[] data, int type) {
        this.fragment = fragment;
        this.machine = machine;
        this.data = data;
        this.type = type;
    }

    public void run() {
        this.fragment.sendBytes(this.machine, this.data, this.type);
    }
}
