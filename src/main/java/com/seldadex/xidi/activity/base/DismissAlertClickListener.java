/*
 * Click listener whose only effect is to dismiss the AlertDialog it was built with; the activity
 * is left untouched.
 */
package com.seldadex.xidi.activity.base;

import android.app.AlertDialog;
import android.view.View;

class DismissAlertClickListener implements View.OnClickListener {
	final BaseActivity activity;
	private final AlertDialog dialog;

	DismissAlertClickListener(BaseActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
