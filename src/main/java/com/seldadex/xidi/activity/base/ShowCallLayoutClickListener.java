/*
 * Click listener that shows the activity's call dialog from the alert_call layout, without closing
 * any other dialog first.
 */
package com.seldadex.xidi.activity.base;

import android.view.View;

import com.seldadex.xidi.R;

class ShowCallLayoutClickListener implements View.OnClickListener {
	final BaseActivity activity;

	ShowCallLayoutClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.showCallDialog(R.layout.alert_call);
	}
}
