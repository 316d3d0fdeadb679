package com.seldadex.xidi.activity;

import com.seldadex.xidi.R;


import org.json.JSONObject;

/**
 * Only failures are reported: a null response shows the connection message, a code other than "1"
 * shows the server's msg, and success stays silent.
 */
class MaintenanceSearchSubmitCallback extends aq.c_2<JSONObject> {

	final Activity_maintenancesearch activity;
	MaintenanceSearchSubmitCallback(Activity_maintenancesearch activity) {
		this.activity = activity;
	}

	@Override
	public void a(String url, JSONObject object,
			aq.d_2 info) {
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
