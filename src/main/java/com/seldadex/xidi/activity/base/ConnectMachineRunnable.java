/*
 * Deferred call that passes one captured LaundryMachine to
 * BlueToothBaseFragment.onMachineStatusChanged on whichever thread runs it.
 */
package com.seldadex.xidi.activity.base;

import com.eg.laundry.types.LaundryMachine;

class ConnectMachineRunnable implements Runnable {
	private final LaundryMachine machine;
	final BlueToothBaseFragment fragment;

	ConnectMachineRunnable(BlueToothBaseFragment fragment, LaundryMachine machine) {
		this.fragment = fragment;
		this.machine = machine;
	}

	public void run() {
		this.fragment.onMachineStatusChanged(this.machine);
	}
}
