/*
 * Offers two queries: consumption records by month or by date range, and machine status by project
 * and dormitory. One QueryClickListener serves both range radio buttons, both date pickers and the
 * query button. The two spinners report choices through their own selection listeners into
 * selectedProject and selectedDormitory. A FetchAddressesTask started at creation reports to
 * QueryTaskCallback, and validateSelection gates the machine query on both choices.
 */
package com.eg.laundry.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import task.FetchAddressesTask;
import task.FetchMachineStatusTask;
import task.FetchRecordsByDateTask;
import task.TaskCallback;

import app.model.ItemData;
import params.ItemParam;

import com.eg.laundry.activity.base.BaseActivityWithHeader;
import com.eg.laundry.widget.ConsumptionListAdapter;
import com.eg.laundry.widget.MachineLocationAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class QueryActivity extends BaseActivityWithHeader {

	ConsumptionListAdapter consumeAdapter;
	FetchRecordsByDateTask consumeTask;
	Calendar startDate;
	Calendar endDate;
	
	Spinner projectSpinner;
	Spinner dormitorySpinner;
	ArrayList<ItemData> projects;
	ArrayList<ItemParam> dormitories;
	/**
	 * -1 marks "nothing chosen". Both stay -1 until the selection listeners set them.
	 */
	int selectedProject = -1;
	int selectedDormitory = -1;
	
	FetchMachineStatusTask machineQueryTask;
	MachineLocationAdapter tableAdapter;
	TaskCallback callback = new QueryTaskCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RadioButton monthRange = (RadioButton) findViewById(R.id.rb_by_month);
		EditText monthEdit = (EditText) findViewById(R.id.et_month);
		RadioButton dateRange = (RadioButton) findViewById(R.id.rb_by_anytime);
		TextView startPicker = (TextView) findViewById(R.id.tv_start);
		TextView endPicker = (TextView) findViewById(R.id.tv_end);
		Button consumeButton = (Button) findViewById(R.id.btn_query_consume);
		// One listener for five views; it keeps references to all of them so it can tell which one
		// was clicked.
		QueryClickListener consumeClickListener = new QueryClickListener(this, monthRange, dateRange, monthEdit, startPicker, endPicker, consumeButton);
		monthRange.setOnClickListener(consumeClickListener);
		dateRange.setOnClickListener(consumeClickListener);
		startPicker.setOnClickListener(consumeClickListener);
		endPicker.setOnClickListener(consumeClickListener);
		consumeButton.setOnClickListener(consumeClickListener);
		
		ListView consumeList = (ListView) findViewById(R.id.lv_consume);
		consumeAdapter = new ConsumptionListAdapter(this);
		consumeList.setAdapter(consumeAdapter);
		
		projectSpinner = (Spinner) findViewById(R.id.sp_project);
		projectSpinner.setOnItemSelectedListener(new QueryOrderSelectListener(this));
		dormitorySpinner = (Spinner) findViewById(R.id.sp_dormitory);
		dormitorySpinner.setOnItemSelectedListener(new QueryLocationSelectListener(this));
		Button searchButton = (Button) findViewById(R.id.btn_query_machine);
		searchButton.setOnClickListener(new QuerySearchClickListener(this));
		ListView machineListView = (ListView) findViewById(R.id.lv_table);
		tableAdapter = new MachineLocationAdapter(this);
		machineListView.setAdapter(tableAdapter);
		
		new FetchAddressesTask(callback).execute();
	}
	
    /**
     * Returns true only when both choices are set. The project is checked first, so with neither
     * chosen only the project hint shows; with project 2 and dormitory -1, the dormitory hint
     * shows and it returns false.
     */
    final boolean validateSelection() {
		boolean passed = false;
		String hint = null;
		if (selectedProject == -1) {
			hint = "请选取项目";
		} else if (selectedDormitory == -1) {
			hint = "请选取宿舍";
		}
		if (hint != null) {
			Toast.makeText(this, hint, Toast.LENGTH_SHORT).show();
		} else {
			passed = true;
		}
		return passed;
	}
	
    @Override
    protected View createContentView() {
       return inflater.inflate(R.layout.activity_query, null);
    }
}
