/*
 * Handles every click on the secretary screen by comparing the clicked view with the stored
 * buttons, radios and date fields, and with the activity's check box and time field. It opens date
 * pickers for the report day and for a start or end date, and switches between month-count and
 * date-range modes. On export it builds a pair of calendars and hands them to loadReportRange.
 */
package com.eg.laundry.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppUtils;

import java.util.Calendar;

class SecretaryClickListener implements View.OnClickListener{
	
	final SecretaryActivity activity;
	private final Button queryButton;
	private final Button confirmButton;
	private final RadioButton countRadio;
	private final RadioButton rangeRadio;
	private final EditText countInput;
	private final TextView startDateView;
	private final TextView endDateView;
	private final Button exportButton;
	
	SecretaryClickListener(SecretaryActivity activity, Button searchButton, Button confirmButton,
			RadioButton countRadio, RadioButton rangeRadio, EditText countInput,
			TextView startDateView, TextView endDateView, Button exportButton){
		super();
		this.activity = activity;
		this.queryButton = searchButton;
		this.confirmButton = confirmButton;
		this.countRadio = countRadio;
		this.rangeRadio = rangeRadio;
		this.countInput = countInput;
		this.startDateView = startDateView;
		this.endDateView = endDateView;
		this.exportButton = exportButton;
	}

	@Override
	public void onClick(View v) {
		if (v == queryButton){
			if (activity.checkUpdate())
				activity.searchMembers();
		}else if (v == activity.swipeCardCheckBox){
			activity.setSwipeCardLayout(activity.swipeCardCheckBox.isChecked());
		}else if (v == activity.consumeTimeView){
			Calendar calendar = Calendar.getInstance();
			new DatePickerDialog(activity, new SecretaryDateSetListener(this, calendar),
					calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH)).show();
		}else if (v == confirmButton){
			if (activity.validateReport())
				activity.submitReport();
		}else if (v == countRadio){
			rangeRadio.setChecked(false);
			countInput.setEnabled(true);
			startDateView.setEnabled(false);
			endDateView.setEnabled(false);
		}else if (v == rangeRadio){
			countRadio.setChecked(false);
			countInput.setEnabled(false);
			startDateView.setEnabled(true);
			endDateView.setEnabled(true);
		}else if ((v == startDateView) || (v == endDateView)){
			Calendar calendar = Calendar.getInstance();
			new DatePickerDialog(activity, new SecretaryRangeDateSetListener(this, calendar, v, startDateView, endDateView),
					calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH)).show();
		}else if (v == exportButton){
			Calendar calendar1 = null;
			Calendar calendar2 = null;
			// Count mode reads a month number, and a parseMonth result of -1 ends the click here.
			if (countRadio.isChecked()){
				try{
					int count = AppUtils.parseMonth(activity, countInput.getText().toString());
					if (count == -1)
						return;
					calendar1 = Calendar.getInstance();
					// The range runs from day 1 of that month to day 1 of the next, in the current
					// year; for 3, MONTH is set to 2 and 3, giving the first of March and the
					// first of April. Calendar is lenient by default, so 12 makes MONTH 12, which
					// rolls over to January of the next year. The time of day stays at the current
					// time.
					calendar1.set(Calendar.MONTH, count - 1);
					calendar1.set(Calendar.DAY_OF_MONTH, 1);
					calendar2 = Calendar.getInstance();
					calendar2.set(Calendar.MONTH, count);
					calendar2.set(Calendar.DAY_OF_MONTH, 1);
				}catch (Exception e){
					e.printStackTrace();
				}
			}else{
				calendar1 = activity.startDate;
				calendar2 = activity.endDate;
				if (calendar1 == null){
					Toast.makeText(activity, "请选择起始时间", Toast.LENGTH_SHORT).show();
				}else if (calendar2 == null){
					Toast.makeText(activity, "请选择结束时间", Toast.LENGTH_SHORT).show();
				}
			}
			// Both calendars must be set; in range mode only one missing date is reported, the
			// start first.
			if ((calendar1 == null) || (calendar2 == null))
				return;
			activity.loadReportRange(calendar1, calendar2);
		}
	}

}
