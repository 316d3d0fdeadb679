/*
 * Handles the JSON reply to a repair request for baoxiu_one_Fragment. A null reply closes the
 * loading dialog and shows a connection-failure toast. A reply with code "1" is cached under
 * "json", attached to the fragment's prepared Intent and launched. Any other code shows the
 * server's msg text.
 */
package com.seldadex.xidi.fragment;

import android.util.Log;

import com.seldadex.xidi.R;

import org.json.JSONArray;
import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class RepairDetailCallback extends AjaxCallback<JSONObject> {
	final baoxiu_one_Fragment fragment;

	RepairDetailCallback(baoxiu_one_Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(String url, JSONObject response, AjaxStatus status) {
		fragment.dismissLoadingDialog();
		if (response == null) {
			fragment.showToastById(R.string.ljfwqsb);
			return;
		}
		Log.e("params", response.toString());
		JSONObject result = response;
		// Success is the string "1" in the code field; optString yields "" when the field is
		// absent, so that case takes the error branch.
		if (result.optString("code").equals("1")) {
			fragment.savePreference("json", result.toString());
			fragment.intent.putExtra("json", result.toString());
			JSONArray wxmxArray = result.optJSONObject("data").optJSONArray(
					"list");
			// The "none" extra is "0" when the list has entries, and "1" when the list is missing
			// or empty.
			if (wxmxArray != null && wxmxArray.length() > 0) {
				fragment.intent.putExtra("none", "0");
				fragment.startActivity(fragment.intent);
			} else {
				fragment.intent.putExtra("none", "1");
				fragment.startActivity(fragment.intent);
			}

		} else {
			fragment.showToastAndCheckLogin(result.optString("msg") + "");
		}
		fragment.dismissLoadingDialog();
	}

}
