/*
 * Dismisses a popup dialog and then logs a prompt asking the user to follow the WeChat official
 * account.
 */
package com.seldadex.xidi.activity;

import android.app.AlertDialog;
import android.view.View;

import com.seldadex.xidi.activity.base.BaseActivity;

class FollowWechatPopupListener implements View.OnClickListener {
	final BaseActivity owner;
	private final AlertDialog dialog;

	FollowWechatPopupListener(BaseActivity activity, AlertDialog dialog2) {
		this.owner = activity;
		this.dialog = dialog2;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Goes through the activity's logError helper, so whether the user sees this text depends
		// on that helper.
		owner.logError("请关注公众号：DemoWash");
	}
}
