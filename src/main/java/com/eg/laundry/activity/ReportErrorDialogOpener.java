/*
 * On every click, shows the one date picker dialog given at construction, reusing that instance
 * instead of building a new one.
 */
package com.eg.laundry.activity;

import android.app.DatePickerDialog;
import android.view.View;

class ReportErrorDialogOpener implements View.OnClickListener{
	
	final ReportErrorActivity activity;
	private final DatePickerDialog datePickerDialog;
	
	ReportErrorDialogOpener(ReportErrorActivity activity, DatePickerDialog datePickerDialog){
		super();
		this.activity = activity;
		this.datePickerDialog = datePickerDialog;
	}

	@Override
	public void onClick(View v) {
		datePickerDialog.show();
	}

}
