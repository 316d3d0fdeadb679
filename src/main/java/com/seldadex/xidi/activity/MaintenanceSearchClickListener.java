/*
 * Click listener that forwards each click to the search method of the Activity_maintenancesearch
 * it was built with.
 */
package com.seldadex.xidi.activity;

import android.view.View;

class MaintenanceSearchClickListener implements View.OnClickListener {

	final Activity_maintenancesearch activity;
	MaintenanceSearchClickListener(Activity_maintenancesearch activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.search();
	}

}
