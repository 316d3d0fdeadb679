/*
 * Calls submitReport on click, but only after the activity's validateInput succeeds.
 */
package com.eg.laundry.activity;

import android.view.View;

class ReportErrorQueryListener implements View.OnClickListener{
	
	final ReportErrorActivity activity;
	
	ReportErrorQueryListener(ReportErrorActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.validateInput()){
			activity.submitReport();
		}
	}

}
