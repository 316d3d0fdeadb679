/*
 * Dismisses the given alert dialog when the bound view is clicked, with no further action.
 */
package com.seldadex.xidi.activity;

import android.app.AlertDialog;
import android.view.View;

import com.seldadex.xidi.activity.base.BaseActivity;

/**
 * Shared by screens derived from BaseActivity; owner is kept but never read here.
 */
class DismissPopupListener implements View.OnClickListener {
	final BaseActivity owner;
	private final AlertDialog dialog;

	DismissPopupListener(BaseActivity activity, AlertDialog dialog2) {
		this.owner = activity;
		this.dialog = dialog2;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
