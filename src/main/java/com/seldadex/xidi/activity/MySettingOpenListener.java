/*
 * Opens the settings screen from the personal screen when the bound view is clicked.
 */
package com.seldadex.xidi.activity;

import android.view.View;

class MySettingOpenListener implements View.OnClickListener {
	final Activity_my owner;

	MySettingOpenListener(Activity_my activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.openActivity(Activity_mysetting.class);
	}
}
