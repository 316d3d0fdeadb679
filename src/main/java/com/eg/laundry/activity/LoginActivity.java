/*
 * Login screen that fills the user number from InputHistoryStore, and the password too when
 * remember-password is on. On creation it starts a verification-code request and a server-time
 * fetch. On submit it starts a LoginTask with the three entered fields and the app version. All
 * three tasks report to one shared LoginCallback, and each guarded task field holds at most one
 * active instance, with the guard rules described on the two starter methods.
 */
package com.eg.laundry.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eg.laundry.activity.base.BaseActivity;
import task.FetchServerTimeTask;
import task.GetVersionTask;
import task.LoginTask;
import task.TaskCallback;
import app.util.AppUtils;
import app.util.InputHistoryStore;

public class LoginActivity extends BaseActivity {

	final static private String TAG = "LoginActivity";
	final static private boolean DEBUG = false;

	EditText etUserNo;
	EditText etPassword;
	EditText etVeriCode;
	ImageView ivVeriCode;
	private CheckBox cbRememberPwd;
	TextView tvSystemTip;

	private GetVersionTask veriCodeTask;
	private LoginTask loginTask;

	/**
	 * A single callback instance receives the results of the verification-code, server-time and
	 * login tasks.
	 */
	TaskCallback callback = new LoginCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.setTitle2("会员登录");

		etUserNo = (EditText) findViewById(R.id.et_userno);
		etPassword = (EditText) findViewById(R.id.et_password);
		etVeriCode = (EditText) findViewById(R.id.et_veri_code);
		ivVeriCode = (ImageView) findViewById(R.id.iv_veri_code);
		TextView tvChangeVeriCode = (TextView) findViewById(R.id.tv_change_veri_code);
		tvChangeVeriCode.setOnClickListener(new LoginBackClickListener(this));
		Button btnLogin = (Button) findViewById(R.id.btn_login);
		btnLogin.setOnClickListener(new LoginSubmitClickListener(this));
		View tvRegNow = findViewById(R.id.tv_register_right_now);
		tvRegNow.setOnClickListener(new RegisterClickListener(this));
		cbRememberPwd = (CheckBox) findViewById(R.id.cb_remember_pwd);
		if (InputHistoryStore.getSavedUserNo(this) != null) {
			etUserNo.setText(InputHistoryStore.getSavedUserNo(this));
		}

		// The saved password is restored only when the remember flag is set; otherwise the field
		// stays empty and the box is unchecked.
		if (InputHistoryStore.isRememberPassword(this)) {
			cbRememberPwd.setChecked(true);
			if (InputHistoryStore.getSavedPassword(this) != null) {
				etPassword.setText(InputHistoryStore.getSavedPassword(this));
			}
		} else {
			cbRememberPwd.setChecked(false);
		}

		tvSystemTip = (TextView) findViewById(R.id.tv_system_tip);
		// The tip is stretched to the full screen width in pixels, as the first element of
		// getScreenSize, with 16dp of padding on every side converted by dp2px.
		ViewGroup.LayoutParams params = tvSystemTip.getLayoutParams();
		params.width = AppUtils.getScreenSize((Context) this)[0];

		int padding = AppUtils.dp2px(this, 16.0F);
		tvSystemTip.setPadding(padding, padding, padding, padding);

		tvSystemTip.setLayoutParams(params);
		tvSystemTip.setSelected(true);

		TextView tvVersion = (TextView) findViewById(R.id.tv_version);
		tvVersion.setText("Ver" + AppUtils.getVersionName(LoginActivity.this));

		Button btnCheckVersion = (Button) findViewById(R.id.btn_check_version);
		btnCheckVersion.setOnClickListener(new CaptchaRefreshClickListener(
				this));

		// Started from onCreate only, so a new code is fetched once per activity creation, not on
		// each resume.
		requestVeriCode();

		FetchServerTimeTask st = new FetchServerTimeTask(callback);
		st.execute(new Void[0]);
	}

	@Override
	protected void onResume() {

		// Runs on every return to the screen, so any stored user number overwrites whatever the
		// user typed before leaving.
		String userNo = InputHistoryStore.getSavedUserNo(this);
		if (userNo != null) {
			etUserNo.setText(userNo);
		}

		super.onResume();
	}

	/**
	 * Fields are trimmed and checked in order: user number, password, code. Only the first missing
	 * one is reported, so a password of spaces with an empty code shows only the password message.
	 */
	final boolean validateInput() {
		String msg = null;

		String userNo = etUserNo.getText().toString().trim();
		String password = etPassword.getText().toString().trim();
		String veriCode = etVeriCode.getText().toString().trim();

		if (TextUtils.isEmpty(userNo)) {
			msg = "请输入用户号（手机号）";
		} else if (TextUtils.isEmpty(password)) {
			msg = "请输入密码";
		} else if (TextUtils.isEmpty(veriCode)) {
			msg = "请输入验证码";
		}

		if (msg != null) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.login, menu);
		return true;
	}

	/**
	 * The remember flag is saved before any task starts, even when a login is already in flight. A
	 * new task is created only when none exists or the last one has FINISHED, so taps while one is
	 * pending or running are ignored.
	 */
	final void submitLogin() {

		InputHistoryStore.saveRememberPassword(this, cbRememberPwd.isChecked());

		if (loginTask == null
				|| loginTask.getStatus() == AsyncTask.Status.FINISHED) {
			loginTask = new LoginTask(etUserNo.getText().toString(), etPassword
					.getText().toString(), etVeriCode.getText().toString(),
					String.valueOf(AppUtils.getVersionName(this)), callback);

			loginTask.execute(new Void[] {});
		}
	}
	
	/**
	 * Unlike submitLogin, this only blocks while a request is RUNNING; a task still PENDING is
	 * replaced by a new one.
	 */
	final void requestVeriCode() {
		if (veriCodeTask == null
				|| veriCodeTask.getStatus() != AsyncTask.Status.RUNNING) {
			veriCodeTask = new GetVersionTask(callback);
			veriCodeTask.execute(new Void[] {});
		}
	}

	@Override
	protected View createContentView() {

		return inflater.inflate(R.layout.activity_login, null);
	}

}
