/*
 * Per-row click handler that opens a PhotoPickerDialog built from the adapter's context and the
 * row map's phone value.
 */
package com.seldadex.xidi.adapter;

import android.view.View;

import com.seldadex.xidi.view.PhotoPickerDialog;

import java.util.HashMap;

class CallPhoneClickListener implements View.OnClickListener {
	final RepairConfirmAdapter adapter;
	private final HashMap phoneMap;

	CallPhoneClickListener(RepairConfirmAdapter adapter,HashMap map) {
		this.adapter = adapter;
		this.phoneMap = map;
	}

	@Override
	public void onClick(View v) {

			// The map is untyped, so phone must hold a String or this cast throws.
			PhotoPickerDialog dialog = new PhotoPickerDialog(this.adapter.context,(String)phoneMap.get("phone"));
			dialog.show();

	}
}
