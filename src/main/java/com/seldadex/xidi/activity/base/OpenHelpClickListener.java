/*
 * Click listener that opens Activity_help through the activity's openActivity helper, whichever
 * view was clicked.
 */
package com.seldadex.xidi.activity.base;

import android.view.View;

import com.seldadex.xidi.activity.Activity_help;

class OpenHelpClickListener implements View.OnClickListener {
	final BaseActivity activity;

	OpenHelpClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.openActivity(Activity_help.class);
	}
}
