/*
 * On click, closes the given CustomAlertDialog first and then asks the activity to show the call
 * dialog from the alert_call layout, so the new dialog replaces the old one instead of stacking on
 * it.
 */
package com.seldadex.xidi.activity.base;

import android.view.View;

import com.seldadex.xidi.R;
import com.seldadex.xidi.view.CustomAlertDialog;

class CallAlertClickListener implements View.OnClickListener {
	final BaseActivity activity;
	private final CustomAlertDialog dialog;

	CallAlertClickListener(BaseActivity activity, CustomAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.dialog.dismiss();
		this.activity.showCallDialog(R.layout.alert_call);
	}
}
