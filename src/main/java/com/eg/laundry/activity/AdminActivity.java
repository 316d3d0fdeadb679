/*
 * Admin screen where a user picks a project and a start and end time, then runs a stats query in
 * the background. onCreate connects three views to one shared click listener and fills two lists
 * from session data. It then starts an address fetch that reports to the same callback the stats
 * task uses. queryReport relies on the fields checkUpdate tests. It indexes projects with
 * selectedProjectIndex and passes both calendars on without checking them.
 */
package com.eg.laundry.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.config.LaundrySession;
import app.model.ItemData;
import app.model.UserData;
import app.service.LaundryService;
import app.util.AppUtils;
import app.util.ClickedListener;

import com.eg.laundry.activity.base.RootActivityWithHeader;
import com.eg.laundry.widget.ComplainListAdapter;
import com.eg.laundry.widget.ReportListAdapter;

import java.util.Calendar;
import java.util.List;

import task.FetchAddressesTask;
import task.FetchStatsTask;
import task.TaskCallback;

public class AdminActivity extends RootActivityWithHeader implements ClickedListener {
	List<ItemData> projects;
	Spinner projectSpinner;
	Calendar startTime;
	Calendar endTime;
	/**
	 * -1 means no project chosen yet. checkUpdate rejects it, and queryReport would fail on it
	 * because it is used directly as a list index.
	 */
	int selectedProjectIndex = -1;
	
	TextView totalRevenueView;
	TextView totalWashesView;
	TextView totalReportsView;
	
	ComplainListAdapter complainsAdapter;
	
	private FetchStatsTask queryTask;

	/**
	 * One callback instance serves both the address fetch started in onCreate and every stats task
	 * created in queryReport.
	 */
	TaskCallback queryCallback = new AdminActivityCallback(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registers this activity with the service singleton as its connection monitor.
		LaundryService.getInstance().setConnectionMonitor(this);
		
		this.projectSpinner = (Spinner)findViewById(R.id.sp_project);
		final TextView startTimeView = (TextView)findViewById(R.id.tv_start);
		final TextView endTimeView = (TextView)findViewById(R.id.tv_end);
		Button queryButton = (Button)findViewById(R.id.btn_query);
		
		this.totalRevenueView = (TextView)findViewById(R.id.tv_total_revenue);
		this.totalWashesView = (TextView)findViewById(R.id.tv_total_washes);
		this.totalReportsView = (TextView)findViewById(R.id.tv_total_reports);
		
		AdminClickListener clickListener = new AdminClickListener(this, startTimeView, endTimeView, queryButton);
		startTimeView.setOnClickListener(clickListener);
		endTimeView.setOnClickListener(clickListener);
		queryButton.setOnClickListener(clickListener);
		
		ListView pendingComplainsView = (ListView)findViewById(R.id.lv_complains);
		complainsAdapter = new ComplainListAdapter(this, this);
		LaundrySession session = LaundrySession.getInstance();
		complainsAdapter.setItems(session.getServices());
		pendingComplainsView.setAdapter(complainsAdapter);
		
		ListView reportsView = (ListView)findViewById(R.id.lv_reports);
		ReportListAdapter reportAdapter = new ReportListAdapter(this);
		reportAdapter.setItems(session.getAddOns());
		reportsView.setAdapter(reportAdapter);

		// Started last, after every view and adapter exists. The projects list is not assigned
		// anywhere in this class.
		new FetchAddressesTask(queryCallback).execute();
	}

	@Override
	protected View createContentView() {
		return inflater.inflate(R.layout.activity_admin, null);
	}

	
	/**
	 * Tests run in a fixed order and only the first failure is shown as a toast. It returns true
	 * only when a project is chosen, both times are set and start is strictly before end. For
	 * example, equal start and end millis fail the final test.
	 */
	final boolean checkUpdate() {
		String errorMsg = null;
		if (this.selectedProjectIndex == -1) {
			errorMsg = "请选择项目";
		}
		else if (this.startTime == null) {
			errorMsg = "请选择开始时间";
		}
		else if (this.endTime == null) {
			errorMsg = "请选择结束时间";
		}
		else if (this.startTime.getTimeInMillis() >= this.endTime.getTimeInMillis()) {
			errorMsg = "结束时间应该至少比开始时间大1天";
		}

		if (errorMsg != null) {
			Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
			return false;
		}
		
		return true;
	}
	
	
	final void queryReport() {
		// A new task starts only when no earlier one is RUNNING. A tap during a running query is
		// ignored, while a finished or still-pending task is replaced.
		if (queryTask == null || queryTask.getStatus() != AsyncTask.Status.RUNNING) {
			queryTask = new FetchStatsTask(this.projects.get(this.selectedProjectIndex).getItemId(), this.startTime, this.endTime, queryCallback);
			queryTask.execute();
		}
	}


	@Override 
	public void onClicked(View view) {
		// The row's UserData is read from the clicked view's tag under R.id.attached_data and
		// handed to the dialog's listener.
		UserData item = (UserData)view.getTag(R.id.attached_data);
		AppUtils.showInputDialog(this, 1, -1, "回复投诉", "请输入回复信息", 1, "确定", new AdminPasswordListener(this, item));
	}
}
