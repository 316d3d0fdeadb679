/*
 * Timer task that runs on the Timer's background thread. It wraps the machine in a
 * MachineUpdateRunnable and posts it to the fragment's handler, so updateMachine runs on that
 * handler's thread.
 */
package com.seldadex.xidi.activity.base;

import com.eg.laundry.types.LaundryMachine;

import java.util.TimerTask;

class MachinePostTask  extends TimerTask {
	private final LaundryMachine machine;
	final BlueToothBaseFragment fragment;

	MachinePostTask(BlueToothBaseFragment fragment, LaundryMachine machine) {
		this.fragment = fragment;
		this.machine = machine;
	}

	public void run() {
		MachineUpdateRunnable task = new MachineUpdateRunnable(this, this.machine);
		this.fragment.handler.post(task);
	}
}
