/*
 * Lets a user report a machine fault, optionally with a refund, and sends it through a background
 * task. onCreate wires the date picker, the refund check box and both buttons to listener objects,
 * then starts loading records into the report list. The check box switches the form between refund
 * fields and a consumption list through setDrawbackVisible. validateInput checks the form and
 * shows the first problem as a toast. submitReport builds the request from the same fields. Both
 * tasks report to the one shared ReportErrorCallback.
 */
package com.eg.laundry.activity;

import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eg.laundry.R;
import com.eg.laundry.activity.base.BaseActivityWithHeader;
import com.eg.laundry.widget.ConsumptionListAdapter;
import com.eg.laundry.widget.ReportListAdapter2;

import app.config.LaundrySession;
import task.CreateOrderTask;
import task.FetchPromotionsTask;
import task.FetchRecordsByMonthTask;
import task.TaskCallback;

import java.util.Calendar;

public class ReportErrorActivity extends BaseActivityWithHeader {

	TextView consumeTimeView;
	/**
	 * Initialised to the current time. Its year, month and day seed the date picker, and
	 * submitReport sends this same object as the consumption time.
	 */
	Calendar calendar = Calendar.getInstance();
	EditText machineNoInput;
	EditText errorDescInput;
	EditText drawbackMoneyInput;
	EditText alipayAccountInput;
	CheckBox swipeCardCheckBox;
	FetchRecordsByMonthTask recordsByMonthTask;
	ConsumptionListAdapter consumeAdapter;
	ReportListAdapter2 errorReportAdapter;
	private View errorDescLayout;
	private View drawbackMoneyLayout;
	private View alipayAccountLayout;
	private Button queryConsumeButton;
	private View drawbackConsumeListLayout;
	private FetchPromotionsTask loadRecordsTask;
	private CreateOrderTask submitReportTask;
	/**
	 * Shared by the records task and the report task; both deliver their results through it.
	 */
	TaskCallback taskCallback = new ReportErrorCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		errorDescLayout = findViewById(R.id.ll_error_desc);
		drawbackMoneyLayout = findViewById(R.id.ll_drawback_money);
		alipayAccountLayout = findViewById(R.id.ll_alipay_account);
		drawbackConsumeListLayout = findViewById(R.id.ll_drawback_consume_list);
		swipeCardCheckBox = (CheckBox) findViewById(R.id.cb_swipe_card);
		swipeCardCheckBox.setOnClickListener(new ReportErrorCheckListener(this));

		consumeTimeView = (TextView) findViewById(R.id.tv_consume_time);
		// The picker is built once, so it opens on the date that was current when the activity was
		// created.
		DatePickerDialog datePicker = new DatePickerDialog(this, new ReportErrorDateSetListener(this),
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		consumeTimeView.setOnClickListener(new ReportErrorDialogOpener(this, datePicker));

		machineNoInput = (EditText) findViewById(R.id.et_machine_no);
		errorDescInput = (EditText) findViewById(R.id.et_error_desc);

		queryConsumeButton = (Button) findViewById(R.id.btn_query_consume);
		queryConsumeButton.setOnClickListener(new ReportErrorSubmitListener(this));

		drawbackMoneyInput = (EditText) findViewById(R.id.et_drawback_money);
		alipayAccountInput = (EditText) findViewById(R.id.et_alipay_account);

		consumeAdapter = new ConsumptionListAdapter(ReportErrorActivity.this, true);
		((ListView) findViewById(R.id.lv_consume)).setAdapter(consumeAdapter);

		Button reportButton = (Button) findViewById(R.id.btn_report);
		reportButton.setOnClickListener(new ReportErrorQueryListener(this));

		ListView errRepList = (ListView) findViewById(R.id.lv_err_reports);
		errorReportAdapter = new ReportListAdapter2(ReportErrorActivity.this);
		errRepList.setAdapter(errorReportAdapter);
		loadRecords();
		LaundrySession.getInstance().resetRetryLimit();
	}

	/**
	 * true shows the refund amount and account rows and hides the consumption list and its query
	 * button. false does the reverse. The description row's background switches between the mid
	 * and bot drawables to match.
	 */
	final void setDrawbackVisible(boolean visible) {
		if (visible) {
			errorDescLayout.setBackgroundResource(R.drawable.mid);
			drawbackMoneyLayout.setVisibility(View.VISIBLE);
			alipayAccountLayout.setVisibility(View.VISIBLE);
			drawbackConsumeListLayout.setVisibility(View.GONE);
			queryConsumeButton.setVisibility(View.GONE);
		} else {
			errorDescLayout.setBackgroundResource(R.drawable.bot);
			drawbackMoneyLayout.setVisibility(View.GONE);
			alipayAccountLayout.setVisibility(View.GONE);
			drawbackConsumeListLayout.setVisibility(View.VISIBLE);
			queryConsumeButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected View createContentView() {
		return inflater.inflate(R.layout.activity_report_error, null);
	}

	/**
	 * Checks run in this order: time, machine number, description, then whether the machine number
	 * is an integer. Only one message survives. The refund checks run afterwards and overwrite it.
	 * Example: an empty time with the refund box checked and an empty amount shows the
	 * refund-amount message. Any message is shown as a toast and the method returns false.
	 */
	final boolean validateInput() {
		String errMsg = null;

		// check consumtion time
		if (android.text.TextUtils.isEmpty(consumeTimeView.getText().toString())) {
			errMsg = "请指定消费时间";
		}
		else {
			if (android.text.TextUtils.isEmpty(machineNoInput.getText().toString().trim())) {
				errMsg = "请填写洗衣机号";
			}
			else {
				if (android.text.TextUtils.isEmpty(errorDescInput.getText().toString().trim())) {
					errMsg = "请填写故障描述";
				}
				else {
					// check machine number
					try {
						// The text is parsed untrimmed. So " 12" passes the emptiness check above,
						// which trims, but fails here.
						Integer.parseInt(machineNoInput.getText().toString());
					}
					catch (Exception e) {
						e.printStackTrace();
						errMsg = "请输入有效的洗衣机号";
					}
				}
			}
		}

		// check alipay input
		if (swipeCardCheckBox.isChecked()) {
			if (android.text.TextUtils.isEmpty(drawbackMoneyInput.getText().toString())) {
				errMsg = "请填写退款金额";
			}
			else {
				if (android.text.TextUtils.isEmpty(alipayAccountInput.getText().toString())) {
					errMsg = "请填写支付宝账号";
				}
			}
		}

		boolean isValidate = true;
		if (errMsg != null) {
			Toast.makeText(ReportErrorActivity.this, errMsg, Toast.LENGTH_SHORT)
					.show();
			isValidate = false;
		}
		return isValidate;
	}

	/**
	 * Skips the call while a previous load is running. A finished task is replaced by a new one
	 * because an AsyncTask can only be executed once.
	 */
	private void loadRecords() {
		if (loadRecordsTask != null) {
			if (loadRecordsTask.getStatus() == AsyncTask.Status.RUNNING) {
				return;
			}
		}

		loadRecordsTask = new FetchPromotionsTask(taskCallback);
		loadRecordsTask.execute();
	}


	final void submitReport() {
		if (submitReportTask != null) {
			if (submitReportTask.getStatus() == AsyncTask.Status.RUNNING) {
				return;
			}
		}

		// Both stay null when the refund box is unchecked, so the request then carries no refund
		// amount or account.
		Double price = null;
		String alipayTo = null;
		if (swipeCardCheckBox.isChecked()) {
			// Non-numeric text shows a message and nothing is sent.
			try {
				price = Double.parseDouble(drawbackMoneyInput.getText().toString());
			}
			catch (NumberFormatException e) {
				Toast.makeText(ReportErrorActivity.this, "请输入有效的退款金额", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			alipayTo = alipayAccountInput.getText().toString();
		}

		// The machine number must already parse as an integer, as validateInput checks; otherwise
		// parseInt throws here. The member number argument is null on this screen, and the ids
		// selected in the consumption list are sent with the report.
		submitReportTask = new CreateOrderTask(null, calendar, Integer.parseInt(
				machineNoInput.getText().toString()), errorDescInput.getText().toString(),
				consumeAdapter.getSelectedIds(), price, alipayTo, taskCallback);
		submitReportTask.execute();
	}
}
