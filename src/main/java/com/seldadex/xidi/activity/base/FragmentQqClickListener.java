/*
 * Dismisses the dialog, then opens an mqqwpa chat URI built from the id saved under the qq
 * preference, or from a fixed default id.
 */
package com.seldadex.xidi.activity.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class FragmentQqClickListener implements View.OnClickListener {
	final BaseFragment fragment;
	private final AlertDialog dialog;

	FragmentQqClickListener(BaseFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.dialog.dismiss();
		try {
			String url = "mqqwpa://im/chat?chat_type=wpa&uin="
					+ this.fragment.getPreferenceOrDefault("qq", "10000000");
			fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
			return;
		} catch (Exception e) {
			this.fragment.showToastAndCheckLogin("您的手机未安装QQ!");
			e.printStackTrace();
		}
	}
}
