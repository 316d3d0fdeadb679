/*
 * Handles the server reply to a leave submission: on success it shows a confirmation, empties the
 * loaded list, resets paging to the first page and calls ensureProgressDialog; otherwise it shows
 * the error.
 */
package com.seldadex.xidi.activity;

import org.json.JSONObject;

import com.seldadex.xidi.R;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class LeaveSubmitCallback extends AjaxCallback<JSONObject> {
	final Activity_qingjia owner;

	LeaveSubmitCallback(Activity_qingjia activity) {
		this.owner = activity;
	}

	@Override
	public void callback(String url, JSONObject object, AjaxStatus status) {
		owner.dismissProgress();
		if (object == null) {
			owner.showToastAndCheckLogin(owner.getStringRes(R.string.ljfwqsb));
		} else {
			if (object.optString("status").equals("1")) {
				owner.showToastAndCheckLogin(owner.getStringRes(R.string.tjcg));
				// The list is cleared and page reset before ensureProgressDialog so the screen
				// starts again from page 1 instead of appending to stale rows.
				owner.leaveList.clear();
				owner.page = 1;
				owner.ensureProgressDialog();
			} else {
				owner.showToastAndCheckLogin(object.optString("msg"));
			}
		}
	}
}
