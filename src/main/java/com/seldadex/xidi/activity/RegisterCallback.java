/*
 * Handles the server reply to a registration. On success it saves the entered phone and confirmed
 * password to the "ajlog" file and calls login; otherwise it shows the server message or a
 * connection error.
 */
package com.seldadex.xidi.activity;

import org.json.JSONObject;

import com.seldadex.xidi.R;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class RegisterCallback extends AjaxCallback<JSONObject> {
	final Activity_register owner;

	RegisterCallback(Activity_register activity) {
		this.owner = activity;
	}

	@Override
	public void callback(String url, JSONObject object, AjaxStatus status) {
		if (object == null) {
			owner.dismissProgress();
			owner.showToastRes(R.string.ljfwqsb);
		} else {
			owner.dismissProgress();
			// The reply's "code" is stored in userId, and that field is what decides success; only
			// "1" passes.
			owner.userId = object.optString("code");
			if (owner.userId.equals("1")) {
				owner.showToastAndCheckLogin("注册成功！");
				// Values are read from the input fields and trimmed, so leading or trailing spaces
				// typed by the user are not stored.
				owner.saveStringToFile("account", owner.phoneInput.getText().toString().trim(), "ajlog");
				owner.saveStringToFile("password", owner.checkPasswordInput.getText().toString().trim(), "ajlog");
				// Login runs after the credentials are written, so LoginCallback handles the
				// outcome of this chained request.
				owner.login();
			} else {
				owner.showToastAndCheckLogin(object.optString("msg"));
			}
		}
	}
}
