/*
 * Saves the contact details returned by a server request into string preferences. The response
 * must carry a "list" object, or nothing is written.
 */
package com.seldadex.xidi.activity;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class AdvsContactCallback extends AjaxCallback<JSONObject> {
	final ActivityAdvs owner;

	AdvsContactCallback(ActivityAdvs activity) {
		this.owner = activity;
	}

	@Override
	public void callback(String url, JSONObject object, AjaxStatus status) {
		// A null response (failed request) and a response without a "list" object both end here
		// with no preference change.
		JSONObject list = object == null ? null : object.optJSONObject("list");
		if (list == null) {
			return;
		}
		// optString yields an empty string for a missing key, so each preference is overwritten
		// even when the server omits that field.
		owner.saveStringPref("tel", list.optString("tel"));
		owner.saveStringPref("qq", list.optString("qq"));
		owner.saveStringPref("weixin", list.optString("weixin"));
	}
}
