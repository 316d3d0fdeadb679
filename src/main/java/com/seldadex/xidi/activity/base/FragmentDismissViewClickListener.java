/*
 * Works like FragmentDismissClickListener but takes a CustomAlertDialog; clicking just dismisses
 * that dialog and does nothing with the fragment.
 */
package com.seldadex.xidi.activity.base;

import android.view.View;

import com.seldadex.xidi.view.CustomAlertDialog;

class FragmentDismissViewClickListener implements View.OnClickListener {
	final BaseFragment fragment;
	private final CustomAlertDialog dialog;

	FragmentDismissViewClickListener(BaseFragment fragment, CustomAlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
