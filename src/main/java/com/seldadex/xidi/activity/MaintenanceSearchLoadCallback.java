/*
 * Handles the reply to a maintenance history load. The progress dialog and pull-to-refresh are
 * ended first on every reply. A code of "1" fills the device info fields, shows the content and
 * adds one row per history record to historyList, which is cleared when loading page 1. A null
 * reply or any other code shows a toast instead.
 */
package com.seldadex.xidi.activity;

import com.seldadex.xidi.R;


import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class MaintenanceSearchLoadCallback extends AjaxCallback<JSONObject> {

	final Activity_maintenancesearch activity;

	MaintenanceSearchLoadCallback(Activity_maintenancesearch activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String url, JSONObject object,
			AjaxStatus info) {
		activity.dismissProgress();
		activity.scrollView.onRefreshComplete();
		// A null object means the request itself failed, so the generic server-failure string is
		// shown instead of a server message.
		if (object == null) {
			activity.showToastAndCheckLogin(activity.getStringRes(R.string.ljfwqsb));
		} else {
			activity.logDebug("aaa", object.toString());
			if (object.optString("code").equals("1")) {
				JSONArray jArray = object.optJSONObject("data").optJSONArray(
						"list");
				JSONObject info_ = object.optJSONObject("data").optJSONObject(
						"info");
				if (!activity.isEmptyString(info_.optString("buiname"))) {
					activity.buildingText.setText(info_
							.optString("buiname"));
				} else {
					activity.buildingText.setText("");
				}
				activity.itemText.setText(info_.optString("proname"));
				activity.locationText.setText(info_.optString("site"));
				activity.xhInput.setText(info_.optString("washtype"));
				activity.kzmsInput.setText(info_.optString("trolmode"));
				activity.kfmsInput.setText(info_.optString("koumode"));
				activity.showView(activity.contentLayout);
				// A missing list, or an empty list after page 1, shows the no-more toast and
				// leaves the rows as they are. An empty list on page 1 falls through, so the list
				// is cleared and stays empty.
				if (jArray == null
						|| (jArray != null && jArray.length() == 0 && activity.page > 1)) {
					activity.showToastRes(R.string.mygdl);
				} else {
					if (activity.page == 1) {
						activity.historyList.clear();
					}
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject object_ = jArray.optJSONObject(i);
						HashMap<String, String> hm = new HashMap<String, String>();
						// Each row repeats the shared device info alongside the record's own
						// servetime, fault and servebody. proname joins both names, so "A" and "B"
						// give "A-B".
						hm.put("washsn", info_.optString("wash"));
						hm.put("servetime",
								object_.optString("servetime"));
						hm.put("fault", object_.optString("fault"));
						hm.put("servebody",
								object_.optString("servebody"));
						hm.put("proname",
								info_.optString("proname") + "-"
										+ info_.optString("buiname"));
						hm.put("site", info_.optString("site"));
						hm.put("washtype", info_.optString("washtype"));
						hm.put("trolmode", info_.optString("trolmode"));
						hm.put("koumode", info_.optString("koumode"));
						activity.historyList.add(hm);
					}
					activity.historyAdapter.notifyDataSetChanged();
				}
			} else {
				activity.showToastAndCheckLogin(object.optString("msg"));
			}

		}
	}
}
