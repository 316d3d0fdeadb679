/*
 * Handles the reply to a request for a registration code: code "1" leads to a call to
 * ensureProgressDialog on the activity, anything else shows the server message or a connection
 * error.
 */
package com.seldadex.xidi.activity;

import org.json.JSONObject;

import com.seldadex.xidi.R;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class RegisterCodeCallback extends AjaxCallback<JSONObject> {
	final Activity_register owner;

	RegisterCodeCallback(Activity_register activity) {
		this.owner = activity;
	}

	@Override
	public void callback(String url, JSONObject object, AjaxStatus status) {
		if (object == null) {
			owner.showToastAndCheckLogin(owner.getStringRes(R.string.ljfwqsb));
		} else {
			// Success is judged by "code" rather than "status"; a missing code reads as "" and is
			// shown as an error.
			if (object.optString("code").equals("1")) {
				owner.ensureProgressDialog();
			} else {
				owner.showToastAndCheckLogin(object.optString("msg"));
			}
		}
	}
}
