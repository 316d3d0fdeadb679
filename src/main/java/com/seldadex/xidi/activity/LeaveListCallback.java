/*
 * Appends one page of leave records from the server reply to the leave screen's list and refreshes
 * its adapter. It also ends the pull-to-refresh animation and progress indicator on every reply,
 * and shows a message when the request fails, the server reports an error, or the page is empty.
 */
package com.seldadex.xidi.activity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.seldadex.xidi.R;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class LeaveListCallback extends AjaxCallback<JSONObject> {
	final Activity_qingjia owner;

	LeaveListCallback(Activity_qingjia activity) {
		this.owner = activity;
	}

	@Override
	public void callback(String url, JSONObject object, AjaxStatus status) {
		owner.dismissProgress();
		// Ends the pull gesture's refresh state before any branch, so a failed or empty load does
		// not leave the view stuck refreshing.
		owner.scrollView.onRefreshComplete();
		if (object == null) {
			owner.showToastAndCheckLogin(owner.getStringRes(R.string.ljfwqsb));
		} else {
			if (object.optString("status").equals("1")) {
				JSONArray list = object.optJSONArray("list");
				// A successful reply with no items is treated as "no more data": the existing list
				// is kept and only a message is shown.
				if (list == null || list.length() == 0) {
					owner.showToastAndCheckLogin(owner.getStringRes(R.string.mygdl));
				} else {
					// Items are added after those already loaded, so pages accumulate; for example
					// page 2 with 10 items grows a 10-row list to 20.
					for (int i = 0; i < list.length(); i++) {
						JSONObject jsonItem = list.optJSONObject(i);
						// Each row is a map with three string keys that the adapter reads;
						// optString turns missing fields into empty strings.
						HashMap<String, String> item = new HashMap<String, String>();
						item.put("leavetime", jsonItem.optString("leavetime"));
						item.put("addtime", jsonItem.optString("addtime"));
						item.put("body", jsonItem.optString("body"));
						owner.leaveList.add(item);
					}
					// Called once after the loop rather than per item, so the list redraws a
					// single time per page.
					owner.leaveAdapter.notifyDataSetChanged();
				}
			} else {
				owner.showToastAndCheckLogin(object.optString("msg"));
			}
		}
	}
}
