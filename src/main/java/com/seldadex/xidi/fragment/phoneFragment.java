/*
 * Password reset by phone number, using the register layout. The send-code click requires at least
 * 11 trimmed characters, then posts phone, tmp and isreg to verify_code through
 * VerifyCodeCallback. The submit click runs validateForm and, on "ok", posts phone, new password
 * and code to find_pswd through ChangePasswordCallback. ensureLoadingDialog schedules
 * CountdownTask2 once a second on a new Timer; it is public and is not called from this class.
 * handler is a CountdownHandler2, and, like countdownSeconds, it is package-visible.
 */
package com.seldadex.xidi.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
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
public class phoneFragment extends BaseFragment {
	@ViewInject(R.id.reg_getyzma)
	Button codeButton;
	@ViewInject(R.id.reg_finish)
	Button finishButton;
	@ViewInject(R.id.reg_phone)
	EditText phoneInput;
	@ViewInject(R.id.reg_yzma)
	EditText codeInput;
	@ViewInject(R.id.reg_passward)
	EditText passwordInput;
	@ViewInject(R.id.reg_checkpassward)
	EditText confirmPasswordInput;

	Handler handler;
	String phoneText = "";
	int countdownSeconds = 60;

	private Timer timer;

	TimerTask countdownTask;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated afresh on every call, and the injected fields are rebound to the
		// new views.
		rootView = inflater
				.inflate(R.layout.activity_register, container, false);

		ViewInjector.a(this, rootView);

		initView();
		return rootView;

	}

	private void initView() {
		handler = new CountdownHandler2(this);
	}

	public void ensureLoadingDialog() {
		timer = new Timer();
		countdownTask = new CountdownTask2(this);
		timer.schedule(countdownTask, 0, 1000);
	}

	private String validateForm() {
		// Only the length is checked, so any 11 or more trimmed characters pass whether they are
		// digits or not, while 10 fail.
		if (phoneInput.getText().toString().trim().length() < 11) {
			return "手机号码不合法！";
		} else if (isEditTextEmpty(codeInput)) {
			return "请输入验证码！";
		} else if (!(passwordInput.getText().toString().trim().length() >= 5 && passwordInput
				.getText().toString().trim().length() <= 16)) {
			// The 5 to 16 bound counts trimmed characters only; the character classes named in the
			// message are not checked.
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
		params.put("phone", getEditTextValue(phoneInput));
		// The confirmation field is sent as the new password; validateForm has already required it
		// to equal the password after trimming.
		params.put("new_password", getEditTextValue(confirmPasswordInput));
		params.put("codes", getEditTextValue(codeInput));

		HttpHelper.ajax(APPContext.indexUrl
				+ "find_pswd", params, JSONObject.class,
				new ChangePasswordCallback(this));
	}

	@OnClick(R.id.reg_getyzma)
	private void onSendCodeClick(View view) {
		if (phoneInput.getText().toString().trim().length() < 11) {
			showToastAndCheckLogin("手机号码不合法！");
		} else {
			showToastAndCheckLogin("验证码信息已发送，请稍后...");
			// Reset to 60 before the request, so a later countdown starts from the full value.
			countdownSeconds = 60;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("phone", phoneInput.getText().toString().trim());
			// The tmp and isreg values are fixed and are sent with every code request from this
			// screen.
			params.put("tmp", "codetmp");
			params.put("isreg", "2");
			HttpHelper.ajax(APPContext.indexUrl
					+ "verify_code", params,
					JSONObject.class,
					new VerifyCodeCallback(this));
		}
	}

	@OnClick(R.id.reg_back)
	private void onBackClick(View view) {
		showNetworkHelpDialog();
	}

	@OnClick(R.id.reg_finish)
	public void onSubmitClick(View view) {
		// validateForm runs again only to fetch the message; with unchanged fields it returns the
		// same text.
		if (!validateForm().equals("ok")) {
			showToastAndCheckLogin(validateForm());
		} else {
			submitReset();
		}

	}


}
