package com.seldadex.xidi.adapter;

import android.widget.Toast;

import org.json.JSONObject;


class ReplyCallback extends aq.c_2<JSONObject> {
	final SuggestAdapter owner;
	
	/**
	 * Only status "1" sets replySucceeded. Another status toasts the server's msg, and a null
	 * response does nothing.
	 */
	ReplyCallback(SuggestAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void a(String statusCode,
			JSONObject data, aq.d_2 response) {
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
