package com.seldadex.xidi.activity;

import org.json.JSONObject;

import com.seldadex.xidi.R;

class RegisterCodeCallback extends aq.c_2<JSONObject> {
	final Activity_register owner;

	RegisterCodeCallback(Activity_register activity) {
		this.owner = activity;
	}

	@Override
	public void a(String url, JSONObject object, aq.d_2 status) {
		if (object == null) {
			owner.showToastAndCheckLogin(owner.getStringRes(R.string.ljfwqsb));
		} else {
			if (object.optString("code").equals("1")) {
				owner.ensureProgressDialog();
			} else {
				owner.showToastAndCheckLogin(object.optString("msg"));
			}
		}
	}
}
