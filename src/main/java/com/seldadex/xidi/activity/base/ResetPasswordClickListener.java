/*
 * Dismisses the popup window, then opens Activity_resetPassward through openActivity, so the popup
 * is gone before the new screen starts.
 */
package com.seldadex.xidi.activity.base;

import android.view.View;
import android.widget.PopupWindow;

import com.seldadex.xidi.activity.Activity_resetPassward;

class ResetPasswordClickListener implements View.OnClickListener {
	final BaseActivity activity;
	private final PopupWindow popup;

	ResetPasswordClickListener(BaseActivity activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
	}

	public void onClick(View v) {
		this.popup.dismiss();
		this.activity.openActivity(Activity_resetPassward.class);
	}
}
