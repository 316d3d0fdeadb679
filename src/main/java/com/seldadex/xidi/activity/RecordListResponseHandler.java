/*
 * Loads pages of refund records into Activity_baoxiu_tuikuang's history list. Each record in the
 * reply's list is copied into a map of twelve string fields and appended to historyData, and the
 * adapter is told to redraw once afterwards.
 */
package com.seldadex.xidi.activity;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class RecordListResponseHandler extends AjaxCallback<JSONObject> {
    final Activity_baoxiu_tuikuang activity;

    RecordListResponseHandler(Activity_baoxiu_tuikuang activity_baoxiu_tuikuang) {
        this.activity = activity_baoxiu_tuikuang;
    }

    @Override
    public void callback(String msg, JSONObject obj, AjaxStatus responseInfo) {
        // The progress and pull-to-refresh indicators are stopped before any branch, so they end
        // even when the request failed.
        activity.dismissProgress();
        activity.scrollView.onRefreshComplete();
        if (obj == null) {
            activity.showToastAndCheckLogin("连接服务器失败！");
        } else if (obj.optString("status").equals("1")) {
            JSONArray array = obj.optJSONArray("list");
            // An absent or empty list means there is no further page: a toast is shown and the
            // adapter is left untouched.
            if (array == null || array.length() == 0) {
                activity.showToastAndCheckLogin("没有更多了!");
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                HashMap hashMap = new HashMap();
                hashMap.put("id", item.optString("id"));
                hashMap.put("uid", item.optString("uid"));
                hashMap.put("spendingtime", item.optString("spendingtime"));
                hashMap.put("washerid", item.optString("washerid"));
                hashMap.put("refundamount", item.optString("refundamount"));
                hashMap.put("alipayaccount", item.optString("alipayaccount"));
                hashMap.put("body", item.optString("body"));
                hashMap.put("type", item.optString("type"));
                hashMap.put("addtime", item.optString("addtime"));
                hashMap.put("nick", item.optString("nick"));
                hashMap.put("schedule", item.optString("schedule"));
                hashMap.put("status", item.optString("status"));
                // Rows are appended and never replace earlier ones, so pages accumulate: a second
                // reply of 10 records after a first page of 10 leaves 20 rows.
                activity.historyData.add(hashMap);
            }
            activity.historyAdapter.notifyDataSetChanged();
        } else {
            activity.showToastAndCheckLogin(obj.optString("msg"));
        }
    }
}
