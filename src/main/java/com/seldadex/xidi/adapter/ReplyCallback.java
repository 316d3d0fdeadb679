/*
 * Handles the reply-submission response for a SuggestAdapter: on status "1" it toasts and sets
 * replySucceeded, otherwise it toasts the server's msg. A null response changes nothing.
 */
package com.seldadex.xidi.adapter;

import android.widget.Toast;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;


class ReplyCallback extends AjaxCallback<JSONObject> {
	final SuggestAdapter owner;
	
	ReplyCallback(SuggestAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void callback(String statusCode,
			JSONObject data, AjaxStatus response) {
		if (data != null) {
			if (data.optString("status").equals("1")) {// 成功
				Toast.makeText(owner.context, "回复成功！", 1000).show();
				owner.replySucceeded = true;
			} else {// 失败
				Toast.makeText(owner.context, data.optString("msg"), 1000).show();
			}
		}
	}
}
