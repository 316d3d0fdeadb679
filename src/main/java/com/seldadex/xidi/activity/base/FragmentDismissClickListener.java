/*
 * Click listener used from fragments whose only effect is to dismiss the AlertDialog supplied at
 * construction.
 */
package com.seldadex.xidi.activity.base;

import android.app.AlertDialog;
import android.view.View;

class FragmentDismissClickListener implements View.OnClickListener {
	final BaseFragment fragment;
	private final AlertDialog dialog;

	FragmentDismissClickListener(BaseFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
