/*
 * Handles the refund submission reply after dismissing progress. A missing body shows a
 * connection-failure toast. When "code" is "1" it shows a success toast and closes the screen;
 * otherwise it shows the server's msg.
 */
package com.seldadex.xidi.activity;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class SubmitResultResponseHandler extends AjaxCallback<JSONObject> {
    final Activity_baoxiu_tuikuang activity;

    SubmitResultResponseHandler(Activity_baoxiu_tuikuang activity_baoxiu_tuikuang) {
        this.activity = activity_baoxiu_tuikuang;
    }

    @Override
    public void callback(String msg, JSONObject obj, AjaxStatus responseInfo) {
        activity.dismissProgress();
        if (obj == null) {
            activity.showToastAndCheckLogin("连接服务器失败！");
        } else if (obj.optString("code").equals("1")) {
            activity.showToastAndCheckLogin("提交成功！");
            activity.finish();
        } else {
            activity.showToastAndCheckLogin(obj.optString("msg"));
        }
    }
}
