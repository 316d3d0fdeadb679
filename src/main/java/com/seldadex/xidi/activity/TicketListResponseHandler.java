/*
 * Fills the refund screen's flow list with up to three ticket entries from the reply. Each entry
 * keeps only its ticketsum and addtime, and flowAdapter is notified once.
 */
package com.seldadex.xidi.activity;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class TicketListResponseHandler extends AjaxCallback<JSONObject> {
    final Activity_baoxiu_tuikuang activity;

    TicketListResponseHandler(Activity_baoxiu_tuikuang activity_baoxiu_tuikuang) {
        this.activity = activity_baoxiu_tuikuang;
    }

    @Override
    public void callback(String msg, JSONObject obj, AjaxStatus responseInfo) {
        activity.dismissProgress();
        if (obj == null) {
            activity.showToastAndCheckLogin("连接服务器失败！");
        } else if (obj.optString("status").equals("1")) {
            JSONArray array = obj.optJSONArray("list");
            // A missing or empty list shows a toast and returns before the adapter is notified.
            if (array == null || array.length() == 0) {
                activity.showToastAndCheckLogin("没有流水啦");
                return;
            }
            // At most the first three entries
            for (int i = 0; i < 3 && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                HashMap hashMap = new HashMap();
                hashMap.put("ticketsum", item.optString("ticketsum"));
                hashMap.put("addtime", item.optString("addtime"));
                // Entries are appended to flowItems without replacing existing ones: a reply of 5
                // entries adds indexes 0 to 2, and a reply of 2 adds both.
                activity.flowItems.add(hashMap);
            }
            activity.flowAdapter.notifyDataSetChanged();
        } else {
            activity.showToastAndCheckLogin(obj.optString("msg"));
        }
    }
}
