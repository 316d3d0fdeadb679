/*
 * Opens the suggestion screen from the personal screen when the bound view is clicked.
 */
package com.seldadex.xidi.activity;

import android.view.View;

class MySuggestOpenListener implements View.OnClickListener {
	final Activity_my owner;

	MySuggestOpenListener(Activity_my activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.openActivity(Activity_mysuggest.class);
	}
}
