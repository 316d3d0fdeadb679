/*
 * Handles a repair-list reply. It always stops the progress and refresh indicators first. On
 * status "1" it caches the full JSON under the user id plus "repair", then passes it to fillList
 * with the page given at construction.
 */
package com.seldadex.xidi.activity;

import com.seldadex.xidi.R;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class RepairSubmitResponseHandler extends AjaxCallback<JSONObject> {
    final Activity_baoxiu_rember activity;
    /**
     * Fixed when the request is made, so the reply fills that page even if the screen's page
     * counter changes before the reply arrives.
     */
    private final int page;

    RepairSubmitResponseHandler(Activity_baoxiu_rember activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void callback(String msg, JSONObject obj, AjaxStatus responseInfo) {
        activity.dismissProgress();
        activity.listView.onRefreshComplete();
        if (obj == null) {
            activity.showToastRes(R.string.ljfwqsb);
        } else if (obj.optString("status").equals("1")) {
            activity.saveStringPref(activity.userId + "repair", obj.toString());
            activity.fillList(obj, page);
        } else {
            activity.showToastAndCheckLogin(obj.optString("msg"));
        }
    }
}
