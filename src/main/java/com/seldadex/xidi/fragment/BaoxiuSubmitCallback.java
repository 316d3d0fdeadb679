/*
 * Handles the reply to a repair submission for baoxiu_one_Fragment. A null reply shows a
 * connection-failure toast. Code "1" reports success, sets the host activity's result to 1 and
 * starts the owner's prepared intent. Any other code shows the server's msg.
 */
package com.seldadex.xidi.fragment;


import com.seldadex.xidi.R;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class BaoxiuSubmitCallback extends AjaxCallback<JSONObject> {

	final baoxiu_one_Fragment owner;

	BaoxiuSubmitCallback(final baoxiu_one_Fragment owner) {
		this.owner = owner;
	}

	@Override
	public void callback(String url, JSONObject jsonObject, AjaxStatus status) {

		// This branch returns early, so it has to dismiss the dialog here rather than at the end.
		if (jsonObject == null) {
			owner.dismissLoadingDialog();
			owner.showToastById(R.string.ljfwqsb);
			return;
		}

		String code = jsonObject.optString("code");

		if (code.equals("1")) {

			owner.showToastAndCheckLogin(owner.getStringSafe(R.string.tjcg));

			owner.getActivity().setResult(1);

			owner.startActivity(owner.intent);

		} else {
			owner.showToastAndCheckLogin("" + jsonObject.optString("msg"));
		}

		owner.dismissLoadingDialog();
	}

}
