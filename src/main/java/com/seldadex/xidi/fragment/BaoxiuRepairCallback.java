/*
 * Handles the reply to a repair-record request for baoxiu_one_Fragment. It first closes the
 * loading dialog and ends the pull-to-refresh on every reply, including failed ones. On status "1"
 * it caches the raw JSON and shows the records; otherwise it shows an error toast.
 */
package com.seldadex.xidi.fragment;


import com.seldadex.xidi.R;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class BaoxiuRepairCallback extends AjaxCallback<JSONObject> {
	final baoxiu_one_Fragment owner;
	private final int type;

	BaoxiuRepairCallback(final baoxiu_one_Fragment owner, final int type) {
		this.owner = owner;
		this.type = type;
	}

	@Override
	public void callback(String url, final JSONObject jsonObject, AjaxStatus info) {
		owner.dismissLoadingDialog();
		owner.refreshScrollView.onRefreshComplete();

		if (jsonObject == null) {
			owner.showToastById(R.string.ljfwqsb);
		} else {
			String status = jsonObject.optString("status");
			// optString gives an empty string when status is missing, so such replies take the
			// error branch.
			if (status.equals("1")) {
                // The key joins the user id with "repair", so each user has a separate cached
                // copy.
                owner.savePreference(owner.userId + "repair", jsonObject.toString());
				owner.showRecords(jsonObject, type);
			} else {
				owner.showToastAndCheckLogin(jsonObject.optString("msg"));
			}
		}
	}
}
