/*
 * Opens the account screen from the personal screen when the bound view is clicked.
 */
package com.seldadex.xidi.activity;

import android.view.View;

class MyAccountOpenListener implements View.OnClickListener {
	final Activity_my owner;

	MyAccountOpenListener(Activity_my activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.openActivity(Activity_myaccount.class);
	}
}
