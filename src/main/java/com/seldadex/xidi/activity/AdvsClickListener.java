/*
 * Click listener that keeps a reference to its ActivityAdvs but takes no action on any click.
 */
package com.seldadex.xidi.activity;

import android.view.View;

class AdvsClickListener implements View.OnClickListener {
	final ActivityAdvs activity;
	AdvsClickListener(ActivityAdvs activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// clicks are ignored
	}

}
