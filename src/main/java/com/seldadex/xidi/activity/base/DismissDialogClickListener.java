/*
 * Click listener for activity dialogs that simply dismisses the CustomAlertDialog passed in at
 * construction and takes no other action.
 */
package com.seldadex.xidi.activity.base;

import android.view.View;

import com.seldadex.xidi.view.CustomAlertDialog;

class DismissDialogClickListener implements View.OnClickListener {
	final BaseActivity activity;
	private final CustomAlertDialog dialog;

	DismissDialogClickListener(BaseActivity activity, CustomAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
