/*
 * Complaint screen. The user picks a consumption date, one of four complaint types and a
 * description, then submits. Pending complaints load into a list at startup. The load task and the
 * submit task both report to submitCallback. Opening the screen resets the session's pending
 * count.
 */
package com.eg.laundry.activity;

import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.config.LaundrySession;

import com.eg.laundry.activity.base.BaseActivityWithHeader;
import com.eg.laundry.widget.ComplainListAdapter2;

import java.util.Calendar;

import task.FetchMenuTask;
import task.FetchReportTask;
import task.TaskCallback;

public class ComplainsActivity extends BaseActivityWithHeader {
	/**
	 * Starts at the current time. Its year, month and day seed the date picker, and this same
	 * instance goes to the submit task.
	 */
	Calendar calendar = Calendar.getInstance();
	private Spinner complainTypeSpinner;
	TextView consumeTimeView;
	/**
	 * -1 until a type is chosen; validateInput rejects negatives.
	 */
	int selectedTypeIndex = -1;
	EditText errorDescInput;
	ComplainListAdapter2 complainsAdapter;
	
	private FetchReportTask submitTask;
	private FetchMenuTask loadTask;
	private TaskCallback submitCallback = new ComplainsResultCallback(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.consumeTimeView = (TextView)findViewById(R.id.tv_consume_time);
		// The dialog is built once here and reused on every click of the time view.
		DatePickerDialog datePicker = new DatePickerDialog(this, new ComplainsDateSetListener(this), this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH), this.calendar.get(Calendar.DAY_OF_MONTH));
		this.consumeTimeView.setOnClickListener(new ComplainsDatePickerListener(this, datePicker));
		
		// Positions 0 to 3 of this array are the indices the spinner reports.
		String[] complainTypes = new String[] { "故障", "清洁", "服务", "其他" };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, complainTypes);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		this.complainTypeSpinner = (Spinner)findViewById(R.id.sp_complain_type);
		this.complainTypeSpinner.setAdapter(adapter);
		this.complainTypeSpinner.setOnItemSelectedListener(new ComplainsItemSelectListener(this));
		this.errorDescInput = (EditText)findViewById(R.id.et_error_desc);
		
		Button button = (Button)findViewById(R.id.btn_commit_complain);
		button.setOnClickListener(new ComplainsSubmitListener(this));
		
		ListView pendingComplainsView = (ListView)findViewById(R.id.lv_complains);
		this.complainsAdapter = new ComplainListAdapter2(this);
		pendingComplainsView.setAdapter(complainsAdapter);
		
		this.loadComplains();
		
		// Runs right after the load task starts, without waiting for its result.
		LaundrySession.getInstance().resetPendingCount();
	}


	final boolean validateInput() {
		String errorMsg = null;
		// The date is checked through the view's text, not the calendar, because the calendar
		// always holds a value.
		if (TextUtils.isEmpty(this.consumeTimeView.getText().toString())) {
			errorMsg = "请指定消费时间";
		}
		else if (this.selectedTypeIndex < 0) {
			errorMsg = "选择投诉类型";
		}
		else if (TextUtils.isEmpty(this.errorDescInput.getText().toString().trim())) {
			errorMsg = "请填写投诉的具体内容";
		}
		
		if (errorMsg != null) {
			Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
			return false;
		}
		
		return true;
	}
	

	@Override
	protected View createContentView() {
		return inflater.inflate(R.layout.activity_complains, null);
	}

	
	private void loadComplains() {
		// Skips loading while an earlier load task is RUNNING.
		if (this.loadTask == null || this.loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			this.loadTask = new FetchMenuTask(this.submitCallback);
			this.loadTask.execute();
		}
	}
	
	
	final void submitComplain() {
		// Same guard for submission: repeated taps during a running request are ignored.
		if (this.submitTask == null || this.submitTask.getStatus() != AsyncTask.Status.RUNNING) {
			this.submitTask = new FetchReportTask(this.calendar, this.selectedTypeIndex, this.errorDescInput.getText().toString(), this.submitCallback);
			this.submitTask.execute();
		}
	}
}
