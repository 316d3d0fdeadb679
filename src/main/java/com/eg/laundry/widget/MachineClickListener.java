/*
 * Handles a press on a machine's connect button by making the captured row the selected one and
 * passing the button's tagged machine to the adapter's listener.
 */
package com.eg.laundry.widget;

import android.view.View;

import com.eg.laundry.types.LaundryMachine;

class MachineClickListener implements View.OnClickListener {
	final LaundryMachineAdapter adapter;
	/**
	 * Captured at bind time; getView makes a new listener on each bind, so it always matches the
	 * row the button belongs to.
	 */
	private final int position;

	MachineClickListener(LaundryMachineAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		LaundryMachine machine = (LaundryMachine)v.getTag();
		// Update current selected position.
		adapter.setSelectedPosition(position);
		// 点击某行对应的连接按钮时，通知监听器。
		if(adapter.listener != null) {
			adapter.listener.onMachineSelected(machine);
		}
	}
}
