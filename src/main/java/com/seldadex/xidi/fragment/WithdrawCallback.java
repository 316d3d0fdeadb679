/*
 * Handles the withdrawal reply: it ends the loading dialog and the scroll view's refresh, logs the
 * raw reply, and shows the ljfwqsb string for a null reply. For any other reply it shows the
 * server's msg, with a success toast shown before it when the code is "1".
 */
package com.seldadex.xidi.fragment;

import com.seldadex.xidi.R;


import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class WithdrawCallback extends AjaxCallback<JSONObject> {

	final garmentFranchisor_one_Fragment fragment;

	WithdrawCallback(garmentFranchisor_one_Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(String requestUrl, JSONObject response,
						   AjaxStatus errorInfo) {
		this.fragment.dismissLoadingDialog();
		this.fragment.scrollView.onRefreshComplete();
		this.fragment.logDebugPrint("aaa", String.valueOf(response));

		if(response==null){
			this.fragment.showToastAndCheckLogin(this.fragment.getStringSafe(R.string.ljfwqsb));
		}else{
			if("1".equals(response.optString("code"))){
				this.fragment.showToastAndCheckLogin("提现成功！");
				JSONObject data=response.optJSONObject("data");
			}
			this.fragment.showToastAndCheckLogin(response.optString("msg"));
		}

	}

}
