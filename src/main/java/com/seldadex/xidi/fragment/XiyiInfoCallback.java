/*
 * Saves the coupon counts from a server reply in preferences and shows them on the xiyi fragment.
 * It then reveals the date row and the content text when the reply has them.
 */
package com.seldadex.xidi.fragment;

import com.seldadex.xidi.R;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.AQuery;

class XiyiInfoCallback extends AjaxCallback<JSONObject> {
    final tab_xiyiFragment fragment;

    XiyiInfoCallback(tab_xiyiFragment fragment) {
        this.fragment = fragment;
    }

    public void callback(String url, JSONObject json, AjaxStatus status) {
        // A null reply leaves the preferences and views untouched.
        if (json == null)
            return;
        this.fragment.savePreference("ticketsum", json.optString("ticketsum"));
        this.fragment.savePreference("freesum", json.optString("freesum"));
        // The text shown comes from appContext getters, not directly from the reply.
        this.fragment.freeCouponView.setText(this.fragment.appContext.getFreeSum());
        this.fragment.restCouponView.setText(this.fragment.appContext.getTicketSum());
        // The date row is updated and shown only for a non-empty freetime other than "0"; for
        // example, "0" skips the update.
        if ((!this.fragment.isEmptyString(json.optString("freetime"))) && (!json.optString("freetime").equals("0")))
            this.fragment.viewFinder.id(R.id.xiyi_date).text(this.fragment.getStringSafe(R.string.yxq) + ":" + json.optString("freetime")).visible();
        // Empty content leaves the existing text in place.
        if (!this.fragment.isEmptyString(json.optString("content")))
            this.fragment.viewFinder.id(R.id.xiyi_content).text(json.optString("content"));
    }
}
