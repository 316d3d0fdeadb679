/*
 * Handles the server reply to a forward request. On success it sets the shared pendingState to 2,
 * returns result code 2 to the caller and closes the screen.
 */
package com.seldadex.xidi.activity;

import org.json.JSONObject;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class TransferCallback extends AjaxCallback<JSONObject> {
	final Activity_zhuangfa owner;

	TransferCallback(Activity_zhuangfa activity) {
		this.owner = activity;
	}

	@Override
	public void callback(String url, JSONObject object, AjaxStatus status) {
		owner.dismissProgress();
		if (object == null) {
			owner.showToastRes(R.string.ljfwqsb);
		} else {
			if (object.optString("status").equals("1")) {
				owner.showToastAndCheckLogin("转发成功！");
				// pendingState is static, so other screens can read that a forward succeeded after
				// this activity is gone.
				APPContext.pendingState = 2;
				// A custom result code 2 rather than RESULT_OK, so the calling screen must check
				// for 2.
				owner.setResult(2);
				owner.finish();
			} else {
				owner.showToastAndCheckLogin(object.optString("msg"));
			}
		}
	}
}
