/*
 * Dismisses a popup dialog and then places a phone call to the fixed service number through the
 * system call action.
 */
package com.seldadex.xidi.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.seldadex.xidi.activity.base.BaseActivity;

class CallServicePopupListener implements View.OnClickListener {
	final BaseActivity owner;
	private final AlertDialog dialog;

	CallServicePopupListener(BaseActivity activity, AlertDialog dialog2) {
		this.owner = activity;
		this.dialog = dialog2;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the call screen starts, so it is not left showing when
		// the user returns.
		dialog.dismiss();
		// The CALL action dials at once rather than opening the dialer, so the app needs call
		// permission for this to start.
		Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:4000000000"));
		owner.startActivity(intent);
	}
}
