package com.seldadex.xidi.fragment;

import com.seldadex.xidi.R;


import org.json.JSONObject;

class WithdrawCallback extends aq.c_2<JSONObject> {

	final garmentFranchisor_one_Fragment fragment;

	WithdrawCallback(garmentFranchisor_one_Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(String requestUrl, JSONObject response,
						   aq.d_2 errorInfo) {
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
