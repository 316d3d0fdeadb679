/*
 * Password reset by email, built on the register layout with its first field turned into an email
 * input. The send-code click requires an "@" in the trimmed email. It then requests
 * verifyemail_code and calls ensureLoadingDialog, which schedules CountdownTask at once and then
 * every second. The submit click runs validateForm and, on "ok", posts email, new password and
 * code to find_pswd through PasswordChangeCallback. countdownSeconds and handler are
 * package-visible fields handed, with this fragment, to CountdownTask and CountdownHandler.
 */
package com.seldadex.xidi.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.inject.ViewInjector;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseFragment;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class mailboxFragment extends BaseFragment {
	@ViewInject(R.id.reg_getyzma)
	Button codeButton;
	@ViewInject(R.id.reg_finish)
	Button finishButton;
	@ViewInject(R.id.reg_phone)
	EditText emailInput;
	@ViewInject(R.id.reg_yzma)
	EditText codeInput;
	@ViewInject(R.id.reg_passward)
	EditText passwordInput;
	@ViewInject(R.id.reg_checkpassward)
	EditText confirmPasswordInput;

	Handler handler;
	String emailText = "";
	int countdownSeconds = 60;

	private Timer timer;

	TimerTask countdownTask;

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		  // The register layout is inflated afresh on every call, and the injected fields are
		  // rebound to the new views.
		  rootView = inflater
				.inflate(R.layout.activity_register, container, false);

		ViewInjector.a(this, rootView);

		initView();// 初始化布局
		return rootView;
	}

	private void initView() {
		// The shared layout's first field is switched to an email hint and email input type,
		// because this screen collects an email there.
		emailInput.setHint(getStringSafe(R.string.yx));
		emailInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

		// Built during view setup, so it already exists before any send-code click can start the
		// timer.
		handler=new CountdownHandler(this);
	}

	public void ensureLoadingDialog() {
		// Each call makes a new Timer that runs CountdownTask with no delay and a 1000 ms period
		// on the Timer's own thread.
		timer = new Timer();
		countdownTask = new CountdownTask(this);
		timer.schedule(countdownTask, 0, 1000);
	}

	/**
	 * Returns the message of the first failed rule, or "ok". The order is email, code, trimmed
	 * password length 5 to 16, then equality with the trimmed confirmation. For example, a
	 * 4-character password fails the third rule even when both fields match.
	 */
	private String validateForm() {
		// Only the presence of "@" is tested, so "a@" passes this rule.
		if (!emailInput.getText().toString().trim().contains("@")) {
			return "邮箱格式不合法！";
		} else if (isEditTextEmpty(codeInput)) {
			return "请输入验证码！";
		} else if (!(passwordInput.getText().toString().trim().length() >= 5 && passwordInput
				.getText().toString().trim().length() <= 16)) {
			return "密码不合法,应该是5-16个字母、数字、下划线组成！";
		} else if (!passwordInput.getText().toString().trim()
				.equals(confirmPasswordInput.getText().toString().trim())) {
			return "2次密码输入不一致！";
		}
		return "ok";
	}

	private void submitReset() {
		showLoadingDialog("正在提交...", true);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("email", getEditTextValue(emailInput));
		// The confirmation field is sent as the new password; validateForm has already required it
		// to equal the password after trimming.
		params.put("new_password", getEditTextValue(confirmPasswordInput));
		params.put("codes", getEditTextValue(codeInput));

		HttpHelper.ajax(APPContext.indexUrl
				+ "find_pswd", params,
				JSONObject.class,
				new PasswordChangeCallback(this));
	}

	@OnClick(R.id.reg_getyzma)
	private void onSendCodeClick(View view) {
		if (!emailInput.getText().toString().trim().contains("@")) {
			showToastAndCheckLogin("邮箱格式不合法！");
		} else {
			showToastAndCheckLogin("验证码信息已发送，请稍后...");
			// Reset to 60 before the timer starts, so every new request counts from the full
			// value.
			countdownSeconds = 60;

			// The trimmed email goes into the query string URL-encoded, with isreg=2.
			HttpHelper.ajax(APPContext.indexUrl
					+ "verifyemail_code?isreg=2&email="
					+ Uri.encode(emailInput.getText().toString().trim()), JSONObject.class,
					new SimpleResponseCallback(this));

			// The countdown starts as soon as the request is queued, without waiting for the
			// server's reply.
			ensureLoadingDialog();
		}
	}

	@OnClick(R.id.reg_back)
	private void onBackClick(View view) {
		showNetworkHelpDialog();
	}

	@OnClick(R.id.reg_finish)
	public void onSubmitClick(View view) {
		// validateForm is called a second time only to get the message; it reads the same fields,
		// so it returns the same text.
		if (!validateForm().equals("ok")) {
			showToastAndCheckLogin(validateForm());
		} else {
			submitReset();
		}

	}


}
