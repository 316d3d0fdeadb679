/*
 * Combines four things: a member search, a fault report form tied to a member number, a report
 * query by month or by date range, and approve and deny handling for time slots. One
 * SecretaryClickListener is registered on nine controls and is given the views it reads. Every
 * background task reports to the same SecretaryCallback. onCreate also registers the activity as
 * the service's connection monitor and starts a FetchFavoritesTask. Each method that starts a task
 * ignores the call while its previous task of that kind is still running.
 */
package com.eg.laundry.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.eg.laundry.R;
import com.eg.laundry.activity.base.RootActivity;
import com.eg.laundry.widget.MemberListAdapter;
import com.eg.laundry.widget.SecretaryReportAdapter;
import com.eg.laundry.widget.VacationListAdapter2;

import app.model.TimeData;
import app.service.LaundryService;
import task.BookSlotTask;
import task.CreateOrderTask;
import task.FetchFavoritesTask;
import task.FetchOrdersTask;
import task.FetchStoresTask;
import task.TaskCallback;
import app.util.ClickedListener;

import java.util.Calendar;

public class SecretaryActivity extends RootActivity implements
		ClickedListener {

	EditText memberNoInput;
	EditText machineNoInput;
	EditText errorDescInput;
	EditText drawbackMoneyInput;
	EditText alipayAccountInput;
	CheckBox swipeCardCheckBox;
	SecretaryReportAdapter errorReportAdapter;
	VacationListAdapter2 vacationAdapter;
	MemberListAdapter memberAdapter;
	/**
	 * Null until a date is chosen. validateReport fails while it is null, and submitReport sends
	 * it as the consumption time.
	 */
	Calendar selectedDate;
	private View errorDescLayout;
	private View drawbackMoneyLayout;
	private View alipayAccountLayout;
	TextView consumeTimeView;
	private EditText memberNoEditText;
	private EditText memberNameInput;
	Calendar startDate;
	Calendar endDate;
	private FetchOrdersTask searchTask;
	private CreateOrderTask submitTask;
	private FetchStoresTask rangeTask;
	private TaskCallback taskCallback = new SecretaryCallback(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LaundryService.getInstance().setConnectionMonitor(this);

		memberNoEditText = (EditText) findViewById(R.id.et_userno);
		memberNameInput = (EditText) findViewById(R.id.et_username);
		Button searchButton = (Button) findViewById(R.id.btn_search);
		swipeCardCheckBox = (CheckBox) findViewById(R.id.cb_swipe_card);
		consumeTimeView = (TextView) findViewById(R.id.tv_consume_time);
		memberNoInput = (EditText) findViewById(R.id.et_member_no);
		machineNoInput = (EditText) findViewById(R.id.et_machine_no);
		errorDescInput = (EditText) findViewById(R.id.et_error_desc);
		drawbackMoneyInput = (EditText) findViewById(R.id.et_drawback_money);
		alipayAccountInput = (EditText) findViewById(R.id.et_alipay_account);
		errorDescLayout = findViewById(R.id.ll_error_desc);
		drawbackMoneyLayout = findViewById(R.id.ll_drawback_money);
		alipayAccountLayout = findViewById(R.id.ll_alipay_account);


		Button submitButton = (Button) findViewById(R.id.btn_commit_report);
		RadioButton byMonthCheckBox = (RadioButton) findViewById(R.id.rb_by_month);
		RadioButton byRangeCheckBox = (RadioButton) findViewById(R.id.rb_by_anytime);
		EditText monthEditText = (EditText) findViewById(R.id.et_month);
		TextView startTextView = (TextView) findViewById(R.id.tv_start);
		TextView endTextView = (TextView) findViewById(R.id.tv_end);
		Button queryButton = (Button) findViewById(R.id.btn_query_report);

		// The same listener instance serves the search, submit and query buttons, the check box,
		// both radio buttons and the three date fields, so it has to tell them apart itself.
		SecretaryClickListener clickListener = new SecretaryClickListener(
				SecretaryActivity.this, searchButton, submitButton,
				byMonthCheckBox, byRangeCheckBox, monthEditText, startTextView,
				endTextView, queryButton);

		searchButton.setOnClickListener(clickListener);
		swipeCardCheckBox.setOnClickListener(clickListener);
		consumeTimeView.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
		byMonthCheckBox.setOnClickListener(clickListener);
		byRangeCheckBox.setOnClickListener(clickListener);
		startTextView.setOnClickListener(clickListener);
		endTextView.setOnClickListener(clickListener);
		queryButton.setOnClickListener(clickListener);

		ListView memberList = (ListView) findViewById(R.id.lv_member);
		memberAdapter = new MemberListAdapter(SecretaryActivity.this);
		memberList.setAdapter(memberAdapter);

		ListView errRepList = (ListView) findViewById(R.id.lv_err_reports);
		errorReportAdapter = new SecretaryReportAdapter(SecretaryActivity.this);
		errRepList.setAdapter(errorReportAdapter);

		ListView vacationroList = (ListView) findViewById(R.id.lv_vacations);
		// This activity is passed as the second argument. It implements ClickedListener, and its
		// onClicked handles the approve and deny buttons.
		vacationAdapter = new VacationListAdapter2(SecretaryActivity.this, this);
		vacationroList.setAdapter(vacationAdapter);

		FetchFavoritesTask storeTask = new FetchFavoritesTask(taskCallback);
		storeTask.execute();
	}

	final void setSwipeCardLayout(boolean visible) {
		if (visible) {
			errorDescLayout.setBackgroundResource(R.drawable.mid);
			drawbackMoneyLayout.setVisibility(View.VISIBLE);
			alipayAccountLayout.setVisibility(View.VISIBLE);
		} else {
			errorDescLayout.setBackgroundResource(R.drawable.bot);
			drawbackMoneyLayout.setVisibility(View.GONE);
			alipayAccountLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected View createContentView() {
		return inflater.inflate(R.layout.activity_secretary, null);
	}
	
	/**
	 * Returns true when at least one of member number or member name is non-blank after trimming.
	 * If both are blank it shows a toast and returns false.
	 */
	final boolean checkUpdate()
	{
		if (android.text.TextUtils.isEmpty(memberNoEditText.getText().toString().trim()) &&
				android.text.TextUtils.isEmpty(memberNameInput.getText().toString().trim())) {
			Toast.makeText(SecretaryActivity.this, "请输入成员号或者成员名字",Toast.LENGTH_SHORT).show();
			return false;
		} else {
			return true;
		}
	}

	final void searchMembers() {
		if(searchTask != null) {
			if(searchTask.getStatus() == AsyncTask.Status.RUNNING) {
				return;
			}
		}
		
		// Sends the raw, untrimmed text of both fields. Either one may be empty as long as
		// checkUpdate passed.
		searchTask = new FetchOrdersTask(memberNoEditText.getText().toString(), 
				memberNameInput.getText().toString(), taskCallback);
		searchTask.execute();
	}

	/**
	 * selectedDate must be set before the other fields are looked at, and the first missing field
	 * wins. The refund checks run last and override earlier messages. The machine number must
	 * parse as an integer and the refund amount as a number.
	 */
	final boolean validateReport() {
		String errMsg = null;
		
		// check consumtion time
		if (selectedDate == null) {
			errMsg = "请选择消费时间";
		} else {
			if (TextUtils.isEmpty(memberNoInput.getText().toString().trim())) {
				errMsg = "请输入有效的会员号";
			} else if (TextUtils.isEmpty(machineNoInput.getText().toString().trim())
					|| !isInteger(machineNoInput.getText().toString())) {
					errMsg = "请输入有效的机器号";
			} else if (TextUtils.isEmpty(errorDescInput.getText().toString().trim())) {
				errMsg = "请输入描述";
			}
		}
		
		// check alipay input
		if (swipeCardCheckBox.isChecked()) {
			if (TextUtils.isEmpty(drawbackMoneyInput.getText().toString())
					|| !isDouble(drawbackMoneyInput.getText().toString())) {
				errMsg = "请填写退款金额";
			} else {
				if (TextUtils.isEmpty(alipayAccountInput.getText().toString())) {
					errMsg = "请填写支付宝账号";
				}
			}
		}

		boolean isValidate = true;
		if (errMsg != null) {
			Toast.makeText(SecretaryActivity.this, errMsg, Toast.LENGTH_SHORT).show();
			isValidate = false;
		} 
		return isValidate;
	}

	/**
	 * True only when Integer.parseInt accepts s. A value beyond int range, such as "3000000000",
	 * gives false.
	 */
	private static boolean isInteger(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Double.parseDouble ignores surrounding whitespace and accepts forms like "1e2", so such text
	 * counts as a valid amount.
	 */
	private static boolean isDouble(String s) {
		try {
			Double.parseDouble(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Reads the form directly. The number parses expect validateReport to have passed, because bad
	 * text would throw here. No consumption ids are sent; that argument is null.
	 */
	final void submitReport() {
		if(submitTask != null) {
			if(submitTask.getStatus() == AsyncTask.Status.RUNNING) {
				return;
			}
		}
		
		Double price = null;
		String alipayTo = null;
		if (swipeCardCheckBox.isChecked()) {
			price = Double.parseDouble(drawbackMoneyInput.getText().toString());
			alipayTo = alipayAccountInput.getText().toString();
		}

		submitTask = new CreateOrderTask(
				memberNoInput.getText().toString(), selectedDate, 
				Integer.parseInt(machineNoInput.getText().toString()), 
				errorDescInput.getText().toString(), null,
				price, alipayTo, taskCallback);
		submitTask.execute();
	}

	/**
	 * The parameters shadow the fields of the same name, so the task receives the arguments, not
	 * the startDate and endDate fields.
	 */
	void loadReportRange(Calendar startDate, Calendar endDate) {
		if(rangeTask != null) {
			if(rangeTask.getStatus() == AsyncTask.Status.RUNNING) {
				return;
			}
		}
		
		rangeTask = new FetchStoresTask(startDate, endDate, taskCallback);
		rangeTask.execute();
	}
	
	/**
	 * Either button starts a BookSlotTask built from the TimeData that is tagged on the clicked
	 * view under R.id.attached_data. Clicks on any other view are ignored.
	 */
	@Override
	public void onClicked(View v) {
		if(v.getId() == R.id.btn_approve || v.getId() == R.id.btn_deny) {
			TimeData timeData = (TimeData) v.getTag(R.id.attached_data);
			new BookSlotTask(timeData.getSlotCount(), timeData.getStartTime(), 
							timeData.getSlotIndex(), timeData.getLabel(), timeData.getPeriod(), taskCallback)
			.execute();
		}
	}
}
