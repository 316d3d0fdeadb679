/*
 * On every click, passes the swipe-card check box's current state to setDrawbackVisible.
 */
package com.eg.laundry.activity;

import android.view.View;

class ReportErrorCheckListener implements View.OnClickListener{
	
	final ReportErrorActivity activity;
	
	ReportErrorCheckListener(ReportErrorActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setDrawbackVisible(activity.swipeCardCheckBox.isChecked());
	}

}
