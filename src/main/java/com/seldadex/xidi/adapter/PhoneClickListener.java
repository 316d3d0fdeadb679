/*
 * Per-row click handler from SearchRecordAdapter that builds and shows a PhotoPickerDialog on the
 * adapter's context, passing the row map's "phone" value cast to String.
 */
package com.seldadex.xidi.adapter;

import android.view.View;

import com.seldadex.xidi.view.PhotoPickerDialog;

import java.util.HashMap;

class PhoneClickListener implements View.OnClickListener {

	private final SearchRecordAdapter adapter;
	private final HashMap item;

	PhoneClickListener(SearchRecordAdapter adapter, HashMap item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		new PhotoPickerDialog(adapter.context, (String) item.get("phone")).show();
	}
}
