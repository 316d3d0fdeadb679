/*
 * Handles the JSON reply to a request made for one ReplyAdapter row. On status "1" it toasts, sets
 * replyPending, removes the row at the stored position and refreshes the list. Any other status
 * toasts the server's msg, and a null response does nothing.
 */
package com.seldadex.xidi.adapter;

import android.widget.Toast;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;


class RemoveItemCallback extends AjaxCallback<JSONObject> {
	final ReplyAdapter owner;
	private final int position;
	
	RemoveItemCallback(ReplyAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public void callback(String statusCode, JSONObject data,
			AjaxStatus response) {
		if (data != null) {
			if (data.optString("status").equals("1")) {// 成功
				Toast.makeText(owner.context, "处理成功！", 1000).show();
				owner.replyPending = true;
				owner.items.remove(position);
				owner.notifyDataSetChanged();
			}else {// 失败
				Toast.makeText(owner.context, data.optString("msg"), 1000).show();
			}
		}
	}
}
