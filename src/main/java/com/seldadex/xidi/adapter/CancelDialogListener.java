/*
 * Click handler for a dialog's cancel button: it clears the owning ReplyAdapter's replyPending
 * flag and then dismisses the dialog.
 */
package com.seldadex.xidi.adapter;

import android.view.View;

// Implement the OnClickListener callback
class CancelDialogListener implements View.OnClickListener {
	final ReplyAdapter owner;
	private final com.seldadex.xidi.view.CustomAlertDialog dialog;
	
	CancelDialogListener(ReplyAdapter owner, com.seldadex.xidi.view.CustomAlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// 关闭
		owner.replyPending = false;
		dialog.dismiss();
	}
}
