/*
 * Turns the server answer to a maintenance submission from maintenance_crews_four_Fragment into
 * one toast.
 */
package com.seldadex.xidi.fragment;

import com.seldadex.xidi.R;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class MaintenanceSubmitCallback extends AjaxCallback<JSONObject> {
    final maintenance_crews_four_Fragment fragment;

    MaintenanceSubmitCallback(maintenance_crews_four_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(String s, JSONObject jsonObject, AjaxStatus responseStatus) {
        // The loading dialog is closed before any branch, so it closes on every outcome.
        this.fragment.dismissLoadingDialog();
        if (jsonObject == null) {
            this.fragment.showToastAndCheckLogin(this.fragment.getStringSafe(R.string.ljfwqsb));
        } else {
            this.fragment.logDebugError("aaa", jsonObject.toString() + "#");
            // A missing status reads as "" through optString and falls to the server's msg toast;
            // only "1" counts as success.
            if ("1".equals(jsonObject.optString("status"))) {
                this.fragment.showToastAndCheckLogin(this.fragment.getStringSafe(R.string.tjcg));
            } else {
                this.fragment.showToastAndCheckLogin(jsonObject.optString("msg"));
            }
        }
    }
}
