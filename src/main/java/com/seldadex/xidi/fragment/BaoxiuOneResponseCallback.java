/*
 * Handles the item response for baoxiu_one_Fragment. It logs the raw JSON. For a non-null response
 * it saves the JSON text under the "item" preference, passes the object to populateSpinner and
 * then dismisses the loading dialog.
 */
package com.seldadex.xidi.fragment;

import com.seldadex.xidi.activity.base.APPContext;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class BaoxiuOneResponseCallback extends AjaxCallback<JSONObject> {
    final baoxiu_one_Fragment fragment;

    BaoxiuOneResponseCallback(baoxiu_one_Fragment baoxiuOneFragment) {
        this.fragment = baoxiuOneFragment;
    }

    @Override
    public void callback(String url, JSONObject jsonObject, AjaxStatus info) {
        APPContext.logWarning("item", String.valueOf(jsonObject));
        // On a null response nothing is saved or shown, and the loading dialog stays open.
        if (jsonObject != null) {
            fragment.savePreference("item", jsonObject.toString());
            fragment.populateSpinner(jsonObject);
            fragment.dismissLoadingDialog();
        }
    }
}
