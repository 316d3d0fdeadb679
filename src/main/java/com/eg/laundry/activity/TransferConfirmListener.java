/*
 * Runs a two-step transfer. The first click validates the amount, locks the recipient and amount
 * inputs and shows the confirmation layout; later clicks validate the password and submit.
 */
package com.eg.laundry.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

class TransferConfirmListener implements View.OnClickListener{
	
	final TransferActivity activity;
	private final TextView hintView;
	private final Button actionButton;
	private final View confirmLayout;
	
	TransferConfirmListener(TransferActivity activity, TextView hintView,
			Button actionButton, View confirmLayout){
		super();
		this.activity = activity;
		this.hintView = hintView;
		this.actionButton = actionButton;
		this.confirmLayout = confirmLayout;
	}

	@Override
	public void onClick(View v) {
		if (!activity.isTransferring){
			if (activity.validateAmount()){
				// Setting the flag first makes every later click take the password step; nothing
				// here clears it.
				activity.isTransferring = true;
				hintView.setText("你将转入");
				activity.recipientNoInput.setEnabled(false);
				activity.recipientNameInput.setEnabled(false);
				activity.amountInput.setEnabled(false);
				actionButton.setText("确认转账");
				confirmLayout.setVisibility(View.VISIBLE);
			}
		}else{
			if (activity.validatePassword()){
				activity.submitTransfer();
			}
		}
	}

}
