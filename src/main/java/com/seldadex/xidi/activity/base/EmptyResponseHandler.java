/*
 * Ajax callback with an empty body, so whatever the request returns, including a failed null
 * result, is discarded.
 */
package com.seldadex.xidi.activity.base;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class EmptyResponseHandler extends AjaxCallback<JSONObject> {
    final BlueToothBaseFragment fragment;

    EmptyResponseHandler(BlueToothBaseFragment fragment) {
        this.fragment = fragment;
    }

    public void callback(String url, JSONObject json, AjaxStatus info) {

    }
}
