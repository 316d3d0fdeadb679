/*
 * Grade list screen. It binds an empty GradeListAdapter to the list and then starts a background
 * FetchBannersTask. The task reports to GradeResultCallback, which is given this activity.
 */
package com.eg.laundry.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.eg.laundry.activity.base.BaseActivity;
import com.eg.laundry.widget.GradeListAdapter;

import task.FetchBannersTask;
import task.TaskCallback;

public class GradeActivity extends BaseActivity {
	GradeListAdapter gradeAdapter;
	
	private TaskCallback loadCallback = new GradeResultCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ListView gradeView = (ListView)findViewById(R.id.lv_grade);
		this.gradeAdapter = new GradeListAdapter(this);
		gradeView.setAdapter(gradeAdapter);
		// Started after the adapter is attached. There is no running-task guard, so each onCreate
		// starts a new fetch.
		new FetchBannersTask(this.loadCallback).execute();
	}

	@Override
	protected View createContentView() {
		return inflater.inflate(R.layout.activity_grade, null);
	}
}
