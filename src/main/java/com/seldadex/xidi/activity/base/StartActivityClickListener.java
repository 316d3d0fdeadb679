/*
 * On every click, builds an intent for the stored target class through the activity's createIntent
 * and starts it.
 */
package com.seldadex.xidi.activity.base;

import android.view.View;

class StartActivityClickListener implements View.OnClickListener {
	final BaseActivity activity;
	private final Class target;

	StartActivityClickListener(BaseActivity activity, Class target) {
		this.activity = activity;
		this.target = target;
	}

	public void onClick(View v) {
		this.activity.startActivity(this.activity.createIntent(this.target));
	}
}
