/*
 * Handles the server's answer to a schedule submission. It closes the progress dialog opened by
 * submitSchedule, then either reports a failure or writes the new state into the row's state view.
 */
package com.seldadex.xidi.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.seldadex.xidi.util.MessageUtil;


import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

//提交修复进度的回调
class SubmitScheduleCallback extends AjaxCallback<JSONObject> {
    private final UploadProgressAdapter adapter;
    private final View targetView;
    private final String state;
    private final int position;

    SubmitScheduleCallback(UploadProgressAdapter adapter, View anchor, String state, int position) {
        this.adapter = adapter;
        this.targetView = anchor;
        this.state = state;
        this.position = position;
    }

    @Override
    public void callback(String url, JSONObject json, AjaxStatus info) {
        MessageUtil.dismissDialog();
        // A null JSON means the request itself failed, not that the server refused it.
        if (json == null) {
            MessageUtil.showShortToast(adapter.context, "连接服务器失败");
        } else if (json.optString("status").equals("1")) {
            ((TextView) targetView).setText(state);
            // A state containing "成功修复" removes the row from the adapter's list and refreshes the
            // list, so finished repairs drop out.
            if(state.contains("成功修复")){
                adapter.items.remove(position);
                adapter.notifyDataSetChanged();
            }
            Toast.makeText(adapter.context, "提交成功！", 1000).show();
        } else {
            Toast.makeText(adapter.context, json.optString("msg"), 1000).show();
        }
    }
}
