/*
 * Opens the personal information screen from the personal screen when the bound view is clicked.
 */
package com.seldadex.xidi.activity;

import android.view.View;

class MyInformationOpenListener implements View.OnClickListener {
	final Activity_my owner;

	MyInformationOpenListener(Activity_my activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.openActivity(Activity_myInformation.class);
	}
}
