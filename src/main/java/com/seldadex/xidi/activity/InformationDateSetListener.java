package com.seldadex.xidi.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

class InformationDateSetListener implements DialogInterface.OnClickListener {
	final Activity_myInformation owner;
	private final DatePickerDialog dialog;

	InformationDateSetListener(Activity_myInformation activity, DatePickerDialog dialog2) {
		this.owner = activity;
		this.dialog = dialog2;
	}

	@Override
	public void onClick(DialogInterface dialog2, int which) {
		// Hands the button press to the date picker through a no-op dialog
		this.dialog.onClick(new DatePickerDialogWrapper(this), which);
	}
}
