package com.seldadex.xidi.activity;

import org.json.JSONObject;

import com.seldadex.xidi.R;

class LeaveSubmitCallback extends aq.c_2<JSONObject> {
	final Activity_qingjia owner;

	LeaveSubmitCallback(Activity_qingjia activity) {
		this.owner = activity;
	}

	@Override
	public void a(String url, JSONObject object, aq.d_2 status) {
		owner.dismissProgress();
		if (object == null) {
			owner.showToastAndCheckLogin(owner.getStringRes(R.string.ljfwqsb));
		} else {
			if (object.optString("status").equals("1")) {
				owner.showToastAndCheckLogin(owner.getStringRes(R.string.tjcg));
				owner.leaveList.clear();
				owner.page = 1;
				owner.ensureProgressDialog();
			} else {
				owner.showToastAndCheckLogin(object.optString("msg"));
			}
		}
	}
}
