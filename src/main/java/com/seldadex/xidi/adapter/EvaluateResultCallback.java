/*
 * Handles the server reply to an evaluation submit. A status of "1" toasts the pjcg string
 * resource, any other status toasts the reply's msg field, and a null reply shows nothing.
 */
package com.seldadex.xidi.adapter;

import android.widget.Toast;

import com.seldadex.xidi.R;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class EvaluateResultCallback extends AjaxCallback<JSONObject> {
	final RepairEvaluationAdapter adapter;

	EvaluateResultCallback(RepairEvaluationAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		if (json != null) {
			if (json.optString("status").equals("1")) {
				Toast.makeText(this.adapter.context, this.adapter.getStringResource(R.string.pjcg), 1000).show();
			} else {
				Toast.makeText(this.adapter.context, json.optString("msg"), 1000).show();
			}
		}
	}
}
