/*
 * Leave-request screen: a form with a reason and start and end dates is posted to "leave", above a
 * paged list of past leave records loaded from "leave_list" in a pull-up scroll view. initViews
 * injects the views, attaches the adapter and loads the first page. The date fields open a picker
 * whose listener receives the tapped field. The listeners and callbacks receive this activity.
 */
package com.seldadex.xidi.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseActivity;
import com.seldadex.xidi.adapter.LeaveRecordAdapter;
import com.eg.laundry.widget.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import app.inject.ViewInjector;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Activity_qingjia extends BaseActivity {

	@ViewInject(R.id.wxy_submit)
	Button submitButton;
	@ViewInject(R.id.wxy_pullscrollview)
	PullToRefreshScrollView scrollView;
	@ViewInject(R.id.wxy_word)
	EditText reasonEdit;
	@ViewInject(R.id.gc_time1)
	EditText startTimeEdit;
	@ViewInject(R.id.gc_time2)
	EditText endTimeEdit;
	@ViewInject(R.id.wxy_listview)
	MyListView listView;

	LeaveRecordAdapter leaveAdapter;
	/**
	 * Sent as "page" with each "leave_list" request.
	 */
	int page = 1;

	ArrayList<HashMap<String, String>> leaveList = new ArrayList<HashMap<String, String>>();
	private HashMap<String, String> form = new HashMap<String, String>();  //表单内容

	@Override
	public void handleMessage2(Message msg) {

	}

	@Override
	public void initViews() {
		initTitleWithNext("我要请假");
		setContentView(R.layout.activity_qingjia);
		ViewInjector.inject(this);
		// Must run after injection, since it uses listView and scrollView; the adapter is in place
		// before the first load.
		setupWindow();
		ensureProgressDialog();
	}

	private void setupWindow() {
		leaveAdapter = new LeaveRecordAdapter(this, leaveList);
		listView.setAdapter(leaveAdapter);
		// Only the pull-up gesture is enabled, and it is what the refresh listener responds to.
		scrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
	}

	/**
	 * Both date fields share this handler; the tapped view is passed on to LeaveDateSetListener.
	 */
	@OnClick({ R.id.gc_time1, R.id.gc_time2 })
	public void showDataPicker(final View view) {
		Calendar calendar = Calendar.getInstance();
		// Unlike the profile birthday picker, this one opens on today's date.
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog dialog = new DatePickerDialog(this,
				android.app.DatePickerDialog.THEME_HOLO_LIGHT, new LeaveDateSetListener(this, view), year, month, day);
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "cancle", new LeaveDialogListener(this));
		dialog.show();
	}

	@OnClick({ R.id.wxy_submit })
	public void submit(View view) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", getPrefString("uid"));
		// Only the start date is sent, as "leavetime"; the end date is checked below but not added
		// to params.
		params.put("leavetime", getTrimmedText(startTimeEdit));
		params.put("body", getTrimmedText(reasonEdit));
		// If any of start date, end date or reason is blank, a toast is shown and no request is
		// made.
		if (isEmptyString(getTrimmedText(startTimeEdit)) || isEmptyString(getTrimmedText(endTimeEdit)) || isEmptyString(getTrimmedText(reasonEdit))) {
			showToastAndCheckLogin(getStringRes(R.string.qtxwzxx));
		} else {
			showProgressResId(R.string.zztj);
			apiHelper.ajax(APPContext.indexUrl + "leave", params, JSONObject.class, new LeaveSubmitCallback(this));
		}
	}

	@Override
	public void initData() {
		scrollView.setOnRefreshListener(new LeaveRefreshListener(this));
	}

	protected void ensureProgressDialog() {
		// 加载请假记录
		showEmptyProgress();
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", page + "");
		params.put("uid", getPrefString("uid"));
		apiHelper.ajax(APPContext.indexUrl + "leave_list", params, JSONObject.class, new LeaveListCallback(this));
	}
}
