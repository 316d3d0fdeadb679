package com.seldadex.xidi.util.sort;

import org.json.JSONObject;

class FriendListCallback extends aq.c_2<JSONObject> {
	final FriendActivity activity;

	FriendListCallback(FriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(String url, JSONObject obj, aq.d_2 info) {
		try {
			// optString returns "" when status is absent, which takes the failure branch. A null
			// response throws and is only logged.
			if (obj.optString("status").equals("1")) {
				activity.parseContacts(obj);
			} else {
				activity.showToastAndCheckLogin(obj.optString("msg"));
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}

	}

}
