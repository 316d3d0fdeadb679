/*
 * Activity version of FragmentQqClickListener: it dismisses the dialog, then opens an mqqwpa chat
 * URI built from the qq preference or from a fixed default id.
 */
package com.seldadex.xidi.activity.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenQqClickListener implements View.OnClickListener {
	final BaseActivity activity;
	private final AlertDialog dialog;

	OpenQqClickListener(BaseActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.dialog.dismiss();
		try {
			String url = "mqqwpa://im/chat?chat_type=wpa&uin="
					+ this.activity.getStringPrefOrDefault("qq", "10000000");
			activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
			return;
		} catch (Exception e) {
			this.activity.showToastAndCheckLogin("您的手机未安装QQ!");
			e.printStackTrace();
		}
	}
}
