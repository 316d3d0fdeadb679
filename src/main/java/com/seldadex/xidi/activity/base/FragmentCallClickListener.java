/*
 * Fragment counterpart of CallPhoneClickListener. It dismisses the dialog, then places a call at
 * once with ACTION_CALL to the number saved under the tel preference, or to a built-in default
 * when that preference is missing.
 */
package com.seldadex.xidi.activity.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class FragmentCallClickListener implements View.OnClickListener {
	final BaseFragment fragment;
	private final AlertDialog dialog;

	FragmentCallClickListener(BaseFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.dialog.dismiss();
		Intent intent = new Intent("android.intent.action.CALL",
				Uri.parse("tel:" + this.fragment.getPreferenceOrDefault("tel", "4000000000")));
		this.fragment.startActivity(intent);
	}
}
