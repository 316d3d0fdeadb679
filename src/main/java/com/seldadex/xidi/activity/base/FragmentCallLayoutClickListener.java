/*
 * On click, closes the current CustomAlertDialog before asking the fragment to show a new dialog
 * from the alert_call layout, so one dialog replaces the other instead of stacking.
 */
package com.seldadex.xidi.activity.base;

import android.view.View;

import com.seldadex.xidi.R;
import com.seldadex.xidi.view.CustomAlertDialog;

class FragmentCallLayoutClickListener implements View.OnClickListener {
	final BaseFragment fragment;
	private final CustomAlertDialog dialog;

	FragmentCallLayoutClickListener(BaseFragment fragment, CustomAlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.dialog.dismiss();
		this.fragment.showCustomDialog(R.layout.alert_call);
	}
}
