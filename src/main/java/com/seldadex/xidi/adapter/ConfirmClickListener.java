/*
 * Confirm button of the schedule popup: submits the reason last picked on the wheel together with
 * the adapter's current repair id, then closes the popup.
 */
package com.seldadex.xidi.adapter;

import android.view.View;
import android.widget.PopupWindow;

class ConfirmClickListener implements View.OnClickListener{
	
	private final PopupWindow p;
	private final ProgressUploadAdapter adapter;
	
	ConfirmClickListener(ProgressUploadAdapter adapter,PopupWindow p){ 
		this.adapter= adapter;
		this.p = p;
	}

	@Override
	public void onClick(View v) {
		adapter.submitSchedule(adapter.selectedReason, adapter.currentRepairId);
		p.dismiss();
	}
}
