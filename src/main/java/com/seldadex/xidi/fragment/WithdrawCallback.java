package com.seldadex.xidi.fragment;

import com.seldadex.xidi.R;

import http.JsonResponseHandler;
import http.ResponseInfo;

import org.json.JSONObject;

class WithdrawCallback extends JsonResponseHandler<JSONObject> {

	final garmentFranchisor_one_Fragment fragment;

	WithdrawCallback(garmentFranchisor_one_Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String requestUrl, JSONObject response,
						   ResponseInfo errorInfo) {
		this.fragment.dismissLoadingDialog();
		this.fragment.scrollView.m();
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
