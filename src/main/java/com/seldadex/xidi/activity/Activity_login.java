/*
 * Handles login. initViews hides the title bar, applies the language, inflates the layout and
 * starts an update check without a uid. It then either restores or wipes the saved account in the
 * prefs file named by prefsName. initData attaches listeners built from this activity. submitLogin
 * posts the trimmed form, device and location data to the login endpoint with a
 * LoginResponseHandler. Any message to handleMessage2 closes the screen. Two back presses within
 * two seconds shut Bluetooth down, clear the tracked activities and end the process.
 */
package com.seldadex.xidi.activity;

import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.inject.ViewInjector;
import app.update.UpdateChecker;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseActivity;
import com.seldadex.xidi.util.PrefsHelper;
import com.eg.laundry.bluetooth.BluetoothAdapterUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Activity_login extends BaseActivity {

	@ViewInject(R.id.login_login)
	Button loginButton;
	@ViewInject(R.id.login_getpsd)
	TextView forgetPasswordText;
	@ViewInject(R.id.login_reg)
	TextView registerText;
	@ViewInject(R.id.login_account)
	EditText accountInput;
	@ViewInject(R.id.login_pad)
	EditText passwordInput;
	@ViewInject(R.id.login_checkbox)
	CheckBox rememberCheckBox;
	PrefsHelper prefs;
	Boolean autoLogin = true;
	/**
	 * Name of the preferences file that holds the account, the password, the rempsd flag and
	 * ustype.
	 */
	String prefsName = "ajlog";
	/**
	 * Time in ms of the last back press that showed the exit toast. Starting at 0 means the first
	 * press always shows it.
	 */
	private long lastBackTime=0;

	@Override
	public void handleMessage2(Message msg) {
		finish();
	}

	@Override
	public void initViews() {

		// requestWindowFeature must run before setContentView; Android throws if the content has
		// already been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		applyLanguage();
		setContentView(R.layout.activity_login);
		
		UpdateChecker checker=new UpdateChecker(this);
		// An empty uid is sent here, unlike the tab screens, which pass the stored uid.
		checker.checkUpdate(apiHelper, "", APPContext.indexUrl+"version", 0);
		
		ViewInjector.inject(this);

		prefs = PrefsHelper.getInstance(this, prefsName);

		// Only the exact string "true" restores the fields. Any other value, or a missing key,
		// takes the else branch and wipes the whole prefs file, account included.
		if ("true".equals(getStringFromFile("rempsd", prefsName))) {
			accountInput.setText(getStringFromFile("account", prefsName));
			passwordInput.setText(getStringFromFile("password", prefsName));
			rememberCheckBox.setChecked(true);
			// Whoever reaches login is logged out: the stored role must not skip login at the next start.
			saveIntToFile("ustype", 0, prefsName);
		} else {
			rememberCheckBox.setChecked(false);
			clearPrefsFile(prefsName);
		}
	}

	@Override
	public void initData() {
		loginButton.setOnClickListener(new LoginClickListener(this));
		forgetPasswordText.setOnClickListener(new FindPasswordClickListener(this));
		registerText.setOnClickListener(new RegisterClickListener(this));
		rememberCheckBox.setOnCheckedChangeListener(new RememberPasswordCheckListener(this));
	}

	/**
	 * Flips the remember box. Because setChecked always changes the state here, the
	 * RememberPasswordCheckListener set in initData fires, just as for a tap on the box itself.
	 */
	@OnClick(2131362006)
	public void jzmmwz(View view) {
		if (rememberCheckBox.isChecked()) {
			rememberCheckBox.setChecked(false);
		} else {
			rememberCheckBox.setChecked(true);
		}
	}

	/**
	 * Returns the sentinel "ok" when both fields are non-blank after trimming, and otherwise the
	 * message to show, so callers must compare against "ok". For example, an account of "  "
	 * yields the message whatever the password.
	 */
	final String checkInput() {

		// 判断账号、密码是否为空
		if (accountInput.getText().toString().trim().equals("") || passwordInput.getText().toString().trim().equals("")) {
			return "请输入帐号和密码！";
		}

		return "ok";
	}

	final void submitLogin() {
		// Stays empty if getDeviceId2 throws, so login still goes ahead with a blank ud_id.
		String deviceId = "";
		try {
			deviceId = getDeviceId2();
		} catch (Exception ex) {
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("ud_id", deviceId);
		params.put("phone", accountInput.getText().toString().trim());
		params.put("password", passwordInput.getText().toString().trim());
		// Device model with the OS release in parentheses; for example, model "X1" and release "9"
		// give "X1(9)".
		params.put("mol", Build.MODEL + "(" + Build.VERSION.RELEASE + ")");
		// Coordinates are sent as strings built by concatenation from whatever APPContext holds at
		// this moment.
		params.put("lat", "" + APPContext.getInstance().getLatitude());
		params.put("lng", "" + APPContext.getInstance().getLongitude());
		// the password is left out of the log
		HashMap<String, Object> logParams = new HashMap<String, Object>(params);
		logParams.remove("password");
		APPContext.logError("params", logParams.toString());

		showProgress("正在登录...", true);
		// The post is asynchronous; the outcome arrives in LoginResponseHandler, not in this
		// method.
		apiHelper.ajax(APPContext.indexUrl + "login", params, JSONObject.class, new LoginResponseHandler(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		   // Only the ACTION_DOWN back event counts, so the matching up event is never taken as a
		   // second press.
		   if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A press more than 2000 ms after lastBackTime only shows the toast and restarts the
            // window. For example, presses at 10000 and 11500 ms exit, while presses at 10000 and
            // 12500 ms each show the toast.
            if (System.currentTimeMillis() - lastBackTime > 2000) {
                Toast.makeText(getApplicationContext(), getStringRes(R.string.tc), Toast.LENGTH_SHORT).show();
                lastBackTime = System.currentTimeMillis();
            } else {
            	// A failure while tearing down Bluetooth is printed and ignored, so the exit still
            	// happens.
            	try {
    				BluetoothAdapterUtil.unregisterAndDisable(this);
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
            	 APPContext.getInstance().clearActivities();
                finish();
                // Ends the whole process after finish, so no other activity or in-memory state
                // survives.
                System.exit(0);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
		
	}
	
	/**
	 * Requests ticket data for the uid stored in APPContext preferences; the reply is handled by
	 * TicketInfoResponseHandler.
	 */
	protected void fetchTicket(String account) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", APPContext.getInstance().getPreference("uid"));
		apiHelper.ajax(APPContext.indexUrl + "my_ticket",params, JSONObject.class, new TicketInfoResponseHandler(this));
	}

}
