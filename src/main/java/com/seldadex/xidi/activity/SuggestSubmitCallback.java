/*
 * Handles the server reply to a suggestion submission: on success it shows a confirmation, returns
 * RESULT_OK and closes the screen; otherwise it shows the error.
 */
package com.seldadex.xidi.activity;

import android.app.Activity;

import org.json.JSONObject;

import com.seldadex.xidi.R;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class SuggestSubmitCallback extends AjaxCallback<JSONObject> {
	final Activity_mysuggest owner;

	SuggestSubmitCallback(Activity_mysuggest activity) {
		this.owner = activity;
	}

	@Override
	public void callback(String url, JSONObject object, AjaxStatus status) {
		// A null reply returns early, so progress is dismissed here as well as at the end.
		if (object == null) {
			owner.dismissProgress();
			owner.showToastRes(R.string.ljfwqsb);
			return;
		}
		if (object.optString("status").equals("1")) {
			owner.showToastAndCheckLogin(owner.getStringRes(R.string.tjcg));
			owner.setResult(Activity.RESULT_OK);
			owner.finish();
		} else {
			// Prefixing "" converts the value explicitly to a string.
			owner.showToastAndCheckLogin("" + object.optString("msg"));
		}
		// Runs on both status branches; after a success it follows finish.
		owner.dismissProgress();
	}
}
