/*
 * Button handler for a dialog on the information screen; its click does nothing, so the button
 * only closes the dialog through the platform's default behaviour.
 */
package com.seldadex.xidi.activity;

import android.content.DialogInterface;

class InformationDialogCancelListener implements DialogInterface.OnClickListener {
	final Activity_myInformation owner;

	InformationDialogCancelListener(Activity_myInformation activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
