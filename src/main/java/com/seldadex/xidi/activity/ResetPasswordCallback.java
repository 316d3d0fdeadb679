/*
 * Handles the server reply to a password change made through ResetPasswordClickListener. It
 * reaches the activity through the listener's owner field and stores the new password in
 * preferences before closing the screen.
 */
package com.seldadex.xidi.activity;

import org.json.JSONObject;

import com.seldadex.xidi.activity.base.APPContext;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class ResetPasswordCallback extends AjaxCallback<JSONObject> {
	final ResetPasswordClickListener owner;

	ResetPasswordCallback(ResetPasswordClickListener activityResetPasswardclicklistener) {
		this.owner = activityResetPasswardclicklistener;
	}
	
	@Override
	public void callback(String url, JSONObject object, AjaxStatus status) {
		// The callback's owner is the click listener, so owner.owner is the password reset
		// activity.
		owner.owner.dismissProgress();
		if (object == null) {
			owner.owner.showToastAndCheckLogin("连接服务器失败！");
		} else {
			if (object.optString("status").equals("1")) {
				owner.owner.showToastAndCheckLogin("密码重置成功！");
				// The new password is read again from the input field at reply time and saved
				// under "password" in the application preferences.
				APPContext.getInstance().savePreference("password", owner.owner.getTrimmedText(owner.owner.newPasswordInput));
				owner.owner.finish();
			} else {
				owner.owner.showToastAndCheckLogin(object.optString("msg"));
			}
		}
	}
}
