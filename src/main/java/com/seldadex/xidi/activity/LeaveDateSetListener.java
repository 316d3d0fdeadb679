package com.seldadex.xidi.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

/**
 * Writes the picked date as "yyyy-M-d" (month counted from 1) into the tapped leave date field.
 */
class LeaveDateSetListener implements DatePickerDialog.OnDateSetListener {
	final Activity_qingjia owner;
	private final View dateView;

	LeaveDateSetListener(Activity_qingjia activity, View dateView) {
		this.owner = activity;
		this.dateView = dateView;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// DatePicker months are zero-based.
		((EditText) dateView).setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
	}
}
