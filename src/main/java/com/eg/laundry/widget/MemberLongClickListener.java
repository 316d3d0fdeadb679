/*
 * Shows the adapter's copy menu at a long-pressed field and records that field's text for the copy
 * action.
 */
package com.eg.laundry.widget;

import android.view.View;
import android.widget.TextView;

// This listener only acts on TextView objects.
class MemberLongClickListener implements View.OnLongClickListener {
	final MemberListAdapter adapter;

	MemberLongClickListener(MemberListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View v) {
		if(v instanceof TextView) {
			adapter.menuHelper.show(v);
			adapter.copiedText = ((TextView)v).getText().toString();
		}
		// Returning false leaves the long press unconsumed, so the framework can still run its own
		// long-click handling.
		return false;
	}
	
}
