/*
 * On click, dismisses the dialog and places a call straight away with ACTION_CALL to the number
 * saved under the tel preference. When no number is saved, it uses a built-in default number.
 */
package com.seldadex.xidi.activity.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallPhoneClickListener implements View.OnClickListener {
	final BaseActivity activity;
	private final AlertDialog dialog;

	CallPhoneClickListener(BaseActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.dialog.dismiss();
		Intent intent = new Intent("android.intent.action.CALL",
				Uri.parse("tel:" + this.activity.getStringPrefOrDefault("tel", "4000000000")));
		this.activity.startActivity(intent);
	}
}
