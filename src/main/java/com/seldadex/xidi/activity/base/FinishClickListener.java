/*
 * Click listener that closes its BaseActivity by calling finish, which returns the user to the
 * screen beneath it in the back stack.
 */
package com.seldadex.xidi.activity.base;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final BaseActivity activity;

	FinishClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.finish();
	}
}
