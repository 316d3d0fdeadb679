/*
 * Copies the report totals from a server reply into garmentFranchisor_one_Fragment, both into its
 * text views and into fields its other code reads. Every reply first closes the loading dialog and
 * ends the scroll view's pull-to-refresh. A null reply shows the connection-failure string, and a
 * "code" other than "1" shows the server's "msg".
 */
package com.seldadex.xidi.fragment;

import com.seldadex.xidi.R;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.AQuery;

/**
 * garmentFranchisor_one_Fragment 的回调 GarmentStatsCallback
 * 处理报表统计数据的加载
 */
class GarmentStatsCallback extends AjaxCallback<JSONObject> {
    final garmentFranchisor_one_Fragment garmentFragment;

    GarmentStatsCallback(garmentFranchisor_one_Fragment fragment) {
        this.garmentFragment = fragment;
    }

    @Override
    public void callback(String url, JSONObject response, AjaxStatus info) {
        garmentFragment.dismissLoadingDialog();
        garmentFragment.scrollView.onRefreshComplete();

        if (response == null) {
            garmentFragment.showToastAndCheckLogin(garmentFragment.getStringSafe(R.string.ljfwqsb));
        } else if (response.optString("code").equals("1")) {
            JSONObject data = response.optJSONObject("data");
            // Three totals go to the fragment's own TextView fields, and two more are set through
            // aQuery by view id.
            garmentFragment.sumText.setText(data.optString("totalprice"));
            garmentFragment.restText.setText(data.optString("totalbalance"));
            garmentFragment.repairSumText.setText(data.optString("totalrepair"));
            garmentFragment.aQuery.id(R.id.num).text(data.optString("totalloging"));
            garmentFragment.aQuery.id(R.id.hnum).text(data.optString("totaluser"));
            // totalbalance is both shown as text and parsed as a number; restAmount starts equal
            // to it, e.g. a balance of "120.5" sets both fields to 120.5.
            garmentFragment.totalAmount = data.optDouble("totalbalance");
            garmentFragment.restAmount = garmentFragment.totalAmount;
            // The keys "smsmoeny" and "xjmoeny" are read as spelled and stored as strings, unlike
            // the numeric withdrawRate.
            garmentFragment.fixedFeeOne = data.optString("smsmoeny");
            garmentFragment.fixedFeeTwo = data.optString("xjmoeny");
            garmentFragment.withdrawRate = data.optDouble("shiji");
            garmentFragment.times = data.optString("times");
        } else {
            garmentFragment.showToastAndCheckLogin(response.optString("msg"));
        }
    }
}
