/*
 * Handles a tap on a machine's connect button. When the adapter is clickable, it marks this row as
 * current, which redraws the list, and passes the machine stored in the button's tag to the
 * listener with adminMode false.
 */
package com.seldadex.xidi.adapter;

import android.view.View;

import com.eg.laundry.types.LaundryMachine;

class MachineConnectClickListener implements View.OnClickListener {

	private final MachineListAdapter adapter;

	private final int position;

	MachineConnectClickListener(MachineListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.clickable) {
			LaundryMachine bm = (LaundryMachine) v.getTag();

			adapter.setCurrentFlag(position);

			if (adapter.listener != null) {
				adapter.listener.onMachineSelected(bm, false);
			}
		}
	}

}
