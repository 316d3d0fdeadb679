/*
 * Handles the add_schedule response. It always dismisses the progress dialog first, then shows a
 * success toast when status is "1" and the server's msg otherwise. A null response object leads to
 * no toast at all.
 */
package com.seldadex.xidi.adapter;

import android.widget.Toast;

import com.seldadex.xidi.util.MessageUtil;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;


class ScheduleSubmitCallback extends AjaxCallback<JSONObject> {
	private final ProgressUploadAdapter adapter ;
	ScheduleSubmitCallback(ProgressUploadAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void callback(String msg, JSONObject obj, AjaxStatus responseInfo) {
		MessageUtil.dismissDialog();
		if(obj != null){
			String status = obj.optString("status");
			if(status.equals("1")){
				Toast.makeText(adapter.context, "提交成功！", 1000).show();
			}else{
				Toast.makeText(adapter.context, obj.optString("msg"), 1000).show();
			}
		}
	}
}
