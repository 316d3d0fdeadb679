/*
 * Handles the server reply to a profile update. On success it copies the edited values held on the
 * activity into preferences, adds the avatar URL if a picture was sent, and closes the screen;
 * otherwise it shows the server or connection error.
 */
package com.seldadex.xidi.activity;

import org.json.JSONObject;

import com.seldadex.xidi.activity.base.APPContext;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class InformationUpdateCallback extends AjaxCallback<JSONObject> {
	final Activity_myInformation owner;

	InformationUpdateCallback(Activity_myInformation activity) {
		this.owner = activity;
	}

	@Override
	public void callback(String url, JSONObject object, AjaxStatus status) {
		// Progress is dismissed first so every branch below leaves no spinner behind.
		owner.dismissProgress();
		owner.logError(String.valueOf(object));
		if (object == null) {
			owner.showToastAndCheckLogin("连接服务器失败！");
		} else {
			// Only the exact string "1" counts as success; a missing status reads as "" and falls
			// to the error branch.
			if (object.optString("status").equals("1")) {
				// Preferences are written from the activity's fields, not from the reply, so they
				// hold what the user submitted.
				owner.saveStringPref("nick", owner.nickname);
				owner.saveStringPref("birthday", owner.birthday);
				owner.saveStringPref("email", owner.email);
				owner.saveStringPref("sex", owner.sex);
				// The avatar path comes back relative; prefixing serverUrl gives a full address,
				// e.g. "/img/a.png" becomes serverUrl + "/img/a.png".
				if (owner.hasAvatar) {
					owner.saveStringPref("headpic",
							APPContext.serverUrl + object.optJSONObject("data").optString("user_img"));
				}
				owner.showToastAndCheckLogin("修改成功！");
				owner.finish();
			} else {
				owner.showToastAndCheckLogin(object.optString("msg"));
			}
		}
	}
}
