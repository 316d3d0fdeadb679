/*
 * Fills the four rate labels of garmentFranchisor_one_Fragment from the "data" object of a server
 * reply and keeps that object in rateData. A null reply shows the connection-failure string. A
 * reply without "data" shows the server's "msg" instead and changes nothing.
 */
package com.seldadex.xidi.fragment;

import com.seldadex.xidi.R;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

/**
 * garmentFranchisor_one_Fragment 的回调 GarmentRateCallback
 * 处理比率数据的加载
 */
class GarmentRateCallback extends AjaxCallback<JSONObject> {
    final garmentFranchisor_one_Fragment garmentFragment;

    GarmentRateCallback(garmentFranchisor_one_Fragment fragment) {
        this.garmentFragment = fragment;
    }

    @Override
    public void callback(String url, JSONObject response, AjaxStatus info) {
        if (response == null) {
            garmentFragment.showToastAndCheckLogin(garmentFragment.getStringSafe(R.string.ljfwqsb));
        } else {
            garmentFragment.logDebugError("ttt", response.toString());
            JSONObject data = response.optJSONObject("data");
            if (data == null) {
                garmentFragment.showToastAndCheckLogin(response.optString("msg"));
                return;
            }
            // Stored before the labels are set, and the labels then read from rateData rather than
            // from the local variable.
            garmentFragment.rateData = data;
            // Each rate is multiplied by 100 and given a "%" suffix, e.g. a t1 of 0.5 prints
            // "50.0%"; a missing key gives optDouble's NaN and so "NaN%".
            garmentFragment.rate1Text.setText(garmentFragment.rateData.optDouble("t1") * 100 + "%");
            garmentFragment.rate7Text.setText(garmentFragment.rateData.optDouble("t7") * 100 + "%");
            garmentFragment.rate15Text.setText(garmentFragment.rateData.optDouble("t15") * 100 + "%");
            garmentFragment.rate30Text.setText(garmentFragment.rateData.optDouble("t30") * 100 + "%");
        }
    }
}
