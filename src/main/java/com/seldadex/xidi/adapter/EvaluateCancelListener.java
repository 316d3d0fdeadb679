/*
 * Negative-button handler for the evaluation dialog that only dismisses it; the adapter argument
 * is accepted but not kept.
 */
package com.seldadex.xidi.adapter;

import android.view.View;

import com.seldadex.xidi.view.CustomAlertDialog;

class EvaluateCancelListener implements View.OnClickListener {
	private final CustomAlertDialog dialog;

	EvaluateCancelListener(RepairEvaluationAdapter adapter, CustomAlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
