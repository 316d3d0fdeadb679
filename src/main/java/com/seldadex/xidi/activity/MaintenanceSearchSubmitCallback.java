/*
 * Handles the reply to a maintenance submission. It always dismisses the progress dialog. A null
 * reply shows the server-failure string, and a code other than "1" shows the server's msg. A
 * successful reply triggers no further action here.
 */
package com.seldadex.xidi.activity;

import com.seldadex.xidi.R;


import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class MaintenanceSearchSubmitCallback extends AjaxCallback<JSONObject> {

	final Activity_maintenancesearch activity;
	MaintenanceSearchSubmitCallback(Activity_maintenancesearch activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String url, JSONObject object,
			AjaxStatus info) {
		activity.dismissProgress();
		if (object==null) {
			activity.showToastAndCheckLogin(activity.getStringRes(R.string.ljfwqsb));
		} else {
			activity.logDebug("aaa", object.toString());
			if (!object.optString("code").equals("1")) {
				activity.showToastAndCheckLogin(object.optString("msg"));
			}
		}
	}
}
