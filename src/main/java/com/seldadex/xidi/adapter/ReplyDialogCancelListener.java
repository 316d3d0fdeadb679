/*
 * Cancel handler for the reply dialog: it clears the SuggestAdapter's replySucceeded flag and then
 * dismisses the dialog.
 */
package com.seldadex.xidi.adapter;

import android.view.View;

// Implement the OnClickListener callback
class ReplyDialogCancelListener implements View.OnClickListener {
	final SuggestAdapter owner;
	private final com.seldadex.xidi.view.CustomAlertDialog dialog;
	
	ReplyDialogCancelListener(SuggestAdapter owner, com.seldadex.xidi.view.CustomAlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// 关闭
		owner.replySucceeded = false;
		dialog.dismiss();
	}
}
