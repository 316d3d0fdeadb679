/*
 * Submit-button handler for the repair evaluation dialog. It passes the captured repair id and the
 * dialog's current rating to RepairEvaluationAdapter.submitEvaluation.
 */
package com.seldadex.xidi.adapter;

import android.view.View;

import com.seldadex.xidi.view.CustomAlertDialog;

class EvaluateConfirmListener implements View.OnClickListener {
	final RepairEvaluationAdapter adapter;
	private final CustomAlertDialog dialog;
	private final String repairId;

	EvaluateConfirmListener(RepairEvaluationAdapter adapter, String repairId, CustomAlertDialog dialog) {
		this.adapter = adapter;
		this.repairId = repairId;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		adapter.submitEvaluation(repairId, dialog.getRating());
	}
}
