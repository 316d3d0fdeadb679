/*
 * Ajax callback owned by a BluetoothHandler that only reports failures through the handler's
 * fragment. A null JSON result shows a network-error toast, code -1 shows a failure toast, and any
 * other code returns without doing anything.
 */
package com.seldadex.xidi.activity.base;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class ConnectCallback extends AjaxCallback<JSONObject> {
	final BluetoothHandler owner;
	ConnectCallback(BluetoothHandler handler) { this.owner = handler; }
	public void callback(String url, JSONObject json, AjaxStatus info) {

		if (json == null){
			this.owner.fragment.showToastAndCheckLogin("连接服务器失败！请检查网络或重试.");
		}else{
			if (!json.optString("code").equals("-1"))
				return;
			this.owner.fragment.showToastAndCheckLogin("断开失败");
		}
	}
}
