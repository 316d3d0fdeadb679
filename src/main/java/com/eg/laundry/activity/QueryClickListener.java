/*
 * Handles every click on the query screen. The two radio buttons switch between a month query and
 * a date-range query, the two date views open pickers, and the query button starts
 * FetchRecordsByDateTask. The picker listeners store the bounds in activity.startDate and
 * activity.endDate for the range query. The month query builds its own bounds from the typed
 * month.
 */
package com.eg.laundry.activity;

import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppUtils;
import task.FetchRecordsByDateTask;

import java.util.Calendar;

class QueryClickListener implements View.OnClickListener {

    final QueryActivity activity;

    private final RadioButton byDateRadio;

    private final RadioButton byRangeRadio;

    private final EditText codeInput;

    private final TextView startDateView;

    private final TextView endDateView;

    private final Button queryButton;

    QueryClickListener(QueryActivity activity, RadioButton byDateRadio, RadioButton byRangeRadio, EditText codeInput,
            TextView startDateView, TextView endDateView, Button queryButton) {
        this.activity = activity;
        this.byDateRadio = byDateRadio;
        this.byRangeRadio = byRangeRadio;
        this.codeInput = codeInput;
        this.startDateView = startDateView;
        this.endDateView = endDateView;
        this.queryButton = queryButton;
    }

    @Override
    public void onClick(View v) {
        // 选择按月查询
        if (v == byDateRadio) {
            byRangeRadio.setChecked(false);
            codeInput.setEnabled(true);
            startDateView.setEnabled(false);
            endDateView.setEnabled(false);
        }
        // 选择按日期范围查询
        else if (v == byRangeRadio) {
            byDateRadio.setChecked(false);
            startDateView.setEnabled(true);
            endDateView.setEnabled(true);
            codeInput.setEnabled(false);
        }
        // 点击开始日期
        else if (v == startDateView) {
            // A new Calendar on each click starts the picker on today; the listener changes this
            // instance and stores it on the activity, so every pick replaces the previous bound.
            Calendar now = Calendar.getInstance();
            DatePickerDialog builder = new DatePickerDialog(activity, new QueryStartDateListener(this, now, startDateView),
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
            builder.show();
        }
        // 点击结束日期
        else if (v == endDateView) {
            Calendar now = Calendar.getInstance();
            DatePickerDialog builder = new DatePickerDialog(activity, new QueryEndDateListener(this, now, endDateView),
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
            builder.show();
        }
        // 点击发起查询按钮
        else if (v == queryButton) {
            Calendar start = null;
            Calendar end = null;
            // If neither radio button is checked, start and end stay null and the toast below is
            // shown.
            if (byDateRadio.isChecked()) {
                int target = AppUtils.parseMonth(activity, codeInput.getText().toString());
                // A result of -1 from parseMonth leaves both bounds null, which also leads to the
                // toast.
                if (target != -1) {
                    // This covers the 1st of the target month up to the 1st of the next month, in
                    // the current year, from midnight to midnight. Target 3 sets MONTH 2 and
                    // MONTH 3. Target 12 sets MONTH 12, which a lenient Calendar rolls into
                    // January of the next year.
                    start = Calendar.getInstance();
                    start.set(start.get(Calendar.YEAR), target - 1, 1, 0, 0, 0);
                    start.set(Calendar.MILLISECOND, 0);
                    end = Calendar.getInstance();
                    end.set(end.get(Calendar.YEAR), target, 1, 0, 0, 0);
                    end.set(Calendar.MILLISECOND, 0);
                }
            } else if (byRangeRadio.isChecked()) {
                // Either bound still null here leads to the toast instead of a request.
                start = activity.startDate;
                end = activity.endDate;
            }
            if (start != null && end != null) {
                // A query that is still running makes this click do nothing, with no message.
                if (null == activity.consumeTask || !activity.consumeTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                    activity.consumeTask = new FetchRecordsByDateTask(start, end, activity.callback);
                    activity.consumeTask.execute();
                }
            } else {
                Toast.makeText(activity, "请选择正确的查询时段", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
