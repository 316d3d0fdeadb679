/*
 * Handles the contacts reply for FriendActivity. Status "1" passes the JSON to parseContacts;
 * anything else shows the server's msg through showToastAndCheckLogin. Exceptions are printed and
 * swallowed, including the one raised when obj is null.
 */
package com.seldadex.xidi.util.sort;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class FriendListCallback extends AjaxCallback<JSONObject> {
	final FriendActivity activity;

	FriendListCallback(FriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String url, JSONObject obj, AjaxStatus info) {
		try {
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
