/*
 * Handles the server reply to a transfer sent from the shop fragment. On success it stores the
 * returned order number and price on the fragment and calls pay(); on failure it shows a toast.
 */
package com.seldadex.xidi.fragment;

import com.seldadex.xidi.R;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class AddTransferCallback extends AjaxCallback<JSONObject> {
    final tab_shopFragment fragment;

    AddTransferCallback(tab_shopFragment fragment) {
        this.fragment = fragment;
    }

    public void callback(String url, JSONObject json, AjaxStatus status) {
        // The loading dialog is dismissed first, so it closes on every outcome, including a null
        // reply.
        this.fragment.dismissLoadingDialog();
        if (json == null) {
            this.fragment.showToastAndCheckLogin(this.fragment.getStringSafe(R.string.ljfwqsb));
            return;
        }
        // Success means "status" equals "1"; any other value shows the server's "msg" instead.
        if (json.optString("status").equals("1")) {
            this.fragment.showToastAndCheckLogin(this.fragment.getStringSafe(R.string.tjcg));
            this.fragment.outTradeNo = json.optJSONObject("data").optString("ordersn");
            // The price arrives as a string and is parsed here; pay() is called only after
            // outTradeNo and price are both set.
            this.fragment.price = Double.valueOf(json.optJSONObject("data").optString("price"));
            this.fragment.pay();
            return;
        }
        this.fragment.showToastAndCheckLogin(json.optString("msg"));
    }
}
