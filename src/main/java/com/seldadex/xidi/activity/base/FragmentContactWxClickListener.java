/*
 * Fragment-side contact listener. It dismisses the AlertDialog, then launches Activity_contactwx
 * through the fragment's startActivityByClass helper, just as ContactWxClickListener does for
 * activities.
 */
package com.seldadex.xidi.activity.base;

import android.app.AlertDialog;
import android.view.View;

import com.seldadex.xidi.activity.Activity_contactwx;

class FragmentContactWxClickListener implements View.OnClickListener {
	final BaseFragment fragment;
	private final AlertDialog dialog;

	FragmentContactWxClickListener(BaseFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.dialog.dismiss();
		this.fragment.startActivityByClass(Activity_contactwx.class);
	}
}
