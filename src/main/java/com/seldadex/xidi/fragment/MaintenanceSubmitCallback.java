package com.seldadex.xidi.fragment;

import com.seldadex.xidi.R;

import org.json.JSONObject;

/**
 * Handles a submit response for maintenance_crews_four_Fragment. A null response is treated as a
 * failed request. Status "1" shows success; any other status shows the server's "msg".
 */
class MaintenanceSubmitCallback extends aq.c_2<JSONObject> {
    final maintenance_crews_four_Fragment fragment;

    MaintenanceSubmitCallback(maintenance_crews_four_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(String s, JSONObject jsonObject, aq.d_2 responseStatus) {
        this.fragment.dismissLoadingDialog();
        if (jsonObject == null) {
            this.fragment.showToastAndCheckLogin(this.fragment.getStringSafe(R.string.ljfwqsb));
        } else {
            this.fragment.logDebugError("aaa", jsonObject.toString() + "#");
            if ("1".equals(jsonObject.optString("status"))) {
                this.fragment.showToastAndCheckLogin(this.fragment.getStringSafe(R.string.tjcg));
            } else {
                this.fragment.showToastAndCheckLogin(jsonObject.optString("msg"));
            }
        }
    }
}
