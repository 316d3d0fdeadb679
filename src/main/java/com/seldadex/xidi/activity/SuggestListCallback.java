/*
 * Handles a suggestion list reply: it ends the progress and refresh states, keeps the reply in
 * APPContext.jsonData, and hands it with the request id to parseList on the activity.
 */
package com.seldadex.xidi.activity;

import org.json.JSONObject;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class SuggestListCallback extends AjaxCallback<JSONObject> {
	final Activity_mysuggest owner;

	/**
	 * Passed through unchanged to parseList, so the activity's parsing sees the id chosen when
	 * this request was made.
	 */
	private final int requestId;

	SuggestListCallback(Activity_mysuggest activity, int requestId) {
		this.owner = activity;
		this.requestId = requestId;
	}

	@Override
	public void callback(String url, JSONObject object, AjaxStatus status) {
		owner.dismissProgress();

		// The pull-to-refresh state ends on every reply, including failures.
		owner.listView.onRefreshComplete();
		owner.logDebug("aaa", String.valueOf(object));
		if (object == null) {
			owner.showToastRes(R.string.ljfwqsb);
		} else {
			// Stored in a static field of APPContext, so the latest non-null reply stays reachable
			// after this screen.
			APPContext.jsonData = object;
			owner.parseList(object, requestId);
		}
	}
}
