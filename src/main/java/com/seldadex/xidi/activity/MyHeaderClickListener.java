/*
 * Dismisses the personal screen's dialog when the bound view is clicked.
 */
package com.seldadex.xidi.activity;

import android.view.View;

class MyHeaderClickListener implements View.OnClickListener {
	final Activity_my owner;

	MyHeaderClickListener(Activity_my activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
	}
}
