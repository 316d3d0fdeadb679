/*
 * OK handler for the reply dialog. It reads the typed text from the dialog at click time and
 * passes it, with the suggestion id and position, to SuggestAdapter.submitReply; the dialog stays
 * open.
 */
package com.seldadex.xidi.adapter;

import android.view.View;

// Implement the OnClickListener callback
class ReplyDialogOkListener implements View.OnClickListener {
	final SuggestAdapter owner;
	private final String adviceId;
	private final int position;
	private final com.seldadex.xidi.view.CustomAlertDialog dialog;
	
	ReplyDialogOkListener(SuggestAdapter owner, String adviceId, com.seldadex.xidi.view.CustomAlertDialog dialog, int position) {
		this.owner = owner;
		this.adviceId = adviceId;
		this.dialog = dialog;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		owner.submitReply(adviceId, dialog.getReplyText(), position);
	}
}
