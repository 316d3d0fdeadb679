/*
 * A dialog whose cancel and dismiss do nothing, passed to the date picker by
 * InformationDateSetListener as the dialog argument.
 */
package com.seldadex.xidi.activity;

import android.content.DialogInterface;

class DatePickerDialogWrapper implements DialogInterface {
	final InformationDateSetListener owner;

	DatePickerDialogWrapper(InformationDateSetListener activity) {
		this.owner = activity;
	}

	/**
	 * Left empty so the date picker's own handling cannot close or cancel anything through this
	 * object.
	 */
	@Override
	public void cancel() {
	}

	@Override
	public void dismiss() {
	}
}
