/*
 * Submits a password change when the bound view is clicked. ensureProgressDialog on the activity
 * must return "ok" before anything is sent; otherwise its returned text is shown as the message. A
 * valid click shows progress and posts the user id, old and new passwords, with
 * ResetPasswordCallback handling the reply.
 */
package com.seldadex.xidi.activity;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.seldadex.xidi.activity.base.APPContext;

class ResetPasswordClickListener implements View.OnClickListener {
	final Activity_resetPassward owner;

	ResetPasswordClickListener(Activity_resetPassward activity) {
		this.owner = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!owner.ensureProgressDialog().equals("ok")) {
			// The message shown comes from a second call to ensureProgressDialog, not from the
			// value tested above.
			owner.showToastAndCheckLogin(owner.ensureProgressDialog());
		} else {
			owner.showProgress("正在提交...", true);
			Map<String, String> params = new HashMap<String, String>();
			// The user id comes from application preferences saved at login; the passwords are
			// trimmed before sending.
			params.put("uid", APPContext.getInstance().getPreference("uid"));
			params.put("old_password", owner.getTrimmedText(owner.passwordInput));
			params.put("new_password", owner.getTrimmedText(owner.newPasswordInput));
			// Passing this listener lets the callback reach the activity and its input fields.
			owner.apiHelper.ajax(APPContext.indexUrl + "upd_pswd",
					params, JSONObject.class, new ResetPasswordCallback(this));
		}
	}
}
