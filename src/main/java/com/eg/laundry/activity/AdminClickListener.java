/*
 * Routes clicks on the admin report screen. Either date field opens a date picker that starts at
 * today, and AdminDateSetListener passes the chosen day back to the activity. The search button
 * runs queryReport only when the activity's checkUpdate returns true.
 */
package com.eg.laundry.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;

class AdminClickListener implements View.OnClickListener{
	
	final AdminActivity activity;
	private final TextView startDateView;
	private final TextView endDateView;
	private final Button searchButton;
	
	AdminClickListener(AdminActivity activity, TextView startDateView, TextView endDateView, Button searchButton){
		super();
		this.activity = activity;
		this.startDateView = startDateView;
		this.endDateView = endDateView;
		this.searchButton = searchButton;
	}

	@Override
	public void onClick(View v) {
		// Views are compared by identity, so only the exact field instances given to the
		// constructor open the picker.
		if ((v == startDateView) || (v == endDateView)){
			Calendar calendar = Calendar.getInstance();
			new DatePickerDialog(activity, new AdminDateSetListener(this, calendar, v, startDateView, endDateView),
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH)).show();
		}else if (v == searchButton){
			if (activity.checkUpdate()){
				activity.queryReport();
			}
		}
	}

}
