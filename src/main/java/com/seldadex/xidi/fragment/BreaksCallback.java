/*
 * Reads a discount factor from the server reply and stores it on the shop fragment, using 1.0 when
 * the server sends "0".
 */
package com.seldadex.xidi.fragment;

import com.seldadex.xidi.activity.base.APPContext;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class BreaksCallback extends AjaxCallback<JSONObject> {
    final tab_shopFragment fragment;

    BreaksCallback(tab_shopFragment fragment) {
        this.fragment = fragment;
    }

    public void callback(String url, JSONObject json, AjaxStatus status) {
        APPContext.logError("object-------->", String.valueOf(json));
        this.fragment.dismissLoadingDialog();
        // A null reply ends here with no toast, after the dialog has already been closed.
        if (json == null)
            return;
        // Success here is signalled by "code" equal to "1", not by "status".
        if (json.optString("code").equals("1")) {
            JSONObject data = json.optJSONObject("data");
            // A "breaks" value of "0" stores 1.0 rather than zero; any other value, e.g. "0.8", is
            // parsed as it is.
            if (!"0".equals(data.optString("breaks")))
                this.fragment.discount = Float.valueOf(data.optString("breaks"));
            else
                this.fragment.discount = Float.valueOf(1.0F);
            return;
        }
        this.fragment.showToastAndCheckLogin(json.optString("msg"));
    }
}
