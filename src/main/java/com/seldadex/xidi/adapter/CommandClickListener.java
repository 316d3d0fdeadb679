/*
 * Relays a tap on a command icon to the grid adapter's listener, passing the command code that
 * getView stored as the icon's tag; with no listener set, the tap does nothing.
 */
package com.seldadex.xidi.adapter;

import android.view.View;

class CommandClickListener implements View.OnClickListener {
	private final CommandGridAdapter adapter;

	CommandClickListener(CommandGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		
		if (adapter.listener != null) {
			adapter.listener.onCommandClick(((Integer) v.getTag()).intValue());
		}
	}

}
