/*
 * On click, dismisses the dialog and then opens Activity_contactwx through the activity's
 * openActivity helper, so the dialog is closed before the new screen starts.
 */
package com.seldadex.xidi.activity.base;

import android.app.AlertDialog;
import android.view.View;

import com.seldadex.xidi.activity.Activity_contactwx;

class ContactWxClickListener implements View.OnClickListener {
	final BaseActivity activity;
	private final AlertDialog dialog;

	ContactWxClickListener(BaseActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.dialog.dismiss();
		this.activity.openActivity(Activity_contactwx.class);
	}
}
