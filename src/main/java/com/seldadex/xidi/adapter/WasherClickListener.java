/*
 * Row click handler that passes the row map's washerid to the adapter's callback through
 * onWasherClick.
 */
package com.seldadex.xidi.adapter;

import android.view.View;

import java.util.HashMap;

class WasherClickListener implements View.OnClickListener {
	final RepairConfirmAdapter adapter;
	private final HashMap itemMap;

	WasherClickListener(RepairConfirmAdapter adapter,HashMap item) {
		this.adapter = adapter;
		this.itemMap= item;
	}

	@Override
	public void onClick(View v) {
		// washerid must be a String in the untyped map, or this cast throws.
		adapter.callback.onWasherClick((String)itemMap.get("washerid"));



	}
}
