/*
 * Starts a month-record lookup for the chosen day and machine number. It first checks that the
 * consumption time and machine fields are filled, and shows a toast for the first empty one.
 */
package com.eg.laundry.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import task.FetchRecordsByMonthTask;

class ReportErrorSubmitListener implements View.OnClickListener{
	
	final ReportErrorActivity activity;
	
	ReportErrorSubmitListener(ReportErrorActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(activity.consumeTimeView.getText().toString())){
			Toast.makeText(activity, "请选择消费时间", Toast.LENGTH_SHORT).show();
		}else if (TextUtils.isEmpty(activity.machineNoInput.getText().toString())){
			Toast.makeText(activity, "请填写洗衣机号", Toast.LENGTH_SHORT).show();
		}else{
			// A click while the previous lookup is still running is ignored, so only one task
			// started here runs at a time.
			if ((activity.recordsByMonthTask != null) && (activity.recordsByMonthTask.getStatus() == AsyncTask.Status.RUNNING)){
				return;
			}else{
				try{
					// Surrounding spaces are trimmed; text such as A3 fails to parse and shows a
					// prompt instead of starting a task.
					int machineNo = Integer.parseInt(activity.machineNoInput.getText().toString().trim());
					activity.recordsByMonthTask = new FetchRecordsByMonthTask(activity.calendar,
							machineNo, activity.taskCallback);
					activity.recordsByMonthTask.execute();
				}catch (Exception e){
					e.printStackTrace();
					Toast.makeText(activity, "请填写正确的洗衣机号", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

}
