package com.seldadex.xidi.activity;

import org.json.JSONObject;

class AdvsContactCallback extends aq.c_2<JSONObject> {
	final ActivityAdvs owner;

	AdvsContactCallback(ActivityAdvs activity) {
		this.owner = activity;
	}

	@Override
	public void a(String url, JSONObject object, aq.d_2 status) {
		JSONObject list = object == null ? null : object.optJSONObject("list");
		if (list == null) {
			return;
		}
		owner.saveStringPref("tel", list.optString("tel"));
		owner.saveStringPref("qq", list.optString("qq"));
		owner.saveStringPref("weixin", list.optString("weixin"));
	}
}
