/*
 * Closes the account screen when its back control is tapped, by finishing the owning activity.
 */
package com.seldadex.xidi.activity;

import android.view.View;

class AccountBackListener implements View.OnClickListener {
	final Activity_myaccount owner;

	AccountBackListener(Activity_myaccount activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
