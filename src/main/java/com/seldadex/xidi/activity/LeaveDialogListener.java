/*
 * Button handler for a dialog on the leave screen whose click does nothing, so the button only
 * closes the dialog.
 */
package com.seldadex.xidi.activity;

import android.content.DialogInterface;

class LeaveDialogListener implements DialogInterface.OnClickListener {
	final Activity_qingjia owner;

	LeaveDialogListener(Activity_qingjia activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
