/*
 * Checks the leave form on click. When both a date and a reason are present, it starts a
 * FetchHistoryTask that carries the Calendar, the type id for the spinner's position and the
 * reason text, with results going to the activity's taskListener.
 */
package com.eg.laundry.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import task.FetchHistoryTask;

import java.util.Calendar;

class LeaveSubmitClickListener implements View.OnClickListener {
    final MaintenanceActivity activity;

    private final TextView dateView;
    private final EditText reasonInput;
    private final Calendar calendar;

    private final int[] typeIds;
    private final Spinner typeSpinner;

    private FetchHistoryTask task;

    LeaveSubmitClickListener(MaintenanceActivity activity, TextView dateView, EditText reasonInput, Calendar calendar, int[] typeIds, Spinner typeSpinner) {
        this.activity = activity;
        this.dateView = dateView;
        this.reasonInput = reasonInput;
        this.calendar = calendar;
        this.typeIds = typeIds;
        this.typeSpinner = typeSpinner;
    }

    @Override
    public void onClick(View v) {
        // The date label is filled only through the date picker, so an empty label means no date
        // has been chosen yet.
        if (TextUtils.isEmpty(dateView.getText().toString().trim())) {//日期为空
            Toast.makeText(activity, "请选择请假时间", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(reasonInput.getText().toString().trim())) {//请假原因为空
            Toast.makeText(activity, "请填写请假的描述", Toast.LENGTH_SHORT).show();
        } else {//默认执行
            // Only a task that is still running blocks a new one, so taps during a submit are
            // ignored, while a finished task is replaced.
            if(task == null || task.getStatus() != AsyncTask.Status.RUNNING) {
                // typeIds needs an entry for every spinner position, because the selected position
                // indexes it directly. The empty check above trims the reason, but the text passed
                // here is not trimmed.
                task = new FetchHistoryTask(calendar, typeIds[typeSpinner.getSelectedItemPosition()], reasonInput.getText().toString(), activity.taskListener);
                task.execute();
            }
        }
    }
}
