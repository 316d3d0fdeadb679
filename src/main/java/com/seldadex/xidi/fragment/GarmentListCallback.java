/*
 * Merges one page of report records from the server into garmentFranchisor_one_Fragment's list.
 * Every reply first clears the loading dialog and both the swipe-refresh and load-more indicators.
 * A null reply shows a connection-failure string, and a "code" other than "1" shows the server's
 * "msg". On success each record of data.list is copied into reportItems as a map of five string
 * fields, and recordAdapter is refreshed; the fragment's page field decides whether the list is
 * replaced or extended.
 */
package com.seldadex.xidi.fragment;

import com.seldadex.xidi.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

/**
 * garmentFranchisor_one_Fragment 的回调 GarmentListCallback
 * 处理报表列表数据加载的网络响应。
 */
class GarmentListCallback extends AjaxCallback<JSONObject> {
    final garmentFranchisor_one_Fragment garmentFragment;
    /**
     * Set by the caller; only when it is 1 does an empty page produce the R.string.mygdl toast, so
     * other modes stay silent on an empty result.
     */
    private final int pageMode;

    GarmentListCallback(garmentFranchisor_one_Fragment fragment, int mode) {
        this.garmentFragment = fragment;
        this.pageMode = mode;
    }

    @Override
    public void callback(String url, JSONObject response, AjaxStatus info) {
        garmentFragment.dismissLoadingDialog();
        // Both indicators are reset independently, since a reply may end either a swipe refresh or
        // a load-more.
        if (garmentFragment.refreshLayout.isRefreshing())
            garmentFragment.refreshLayout.setRefreshing(false);
        if (garmentFragment.refreshLayout.isLoading())
            garmentFragment.refreshLayout.setLoading(false);

        if (response == null) {
            garmentFragment.showToastById(R.string.ljfwqsb);
        } else {
            garmentFragment.logDebugError("aaa", response.toString());
            if (response.optString("code").equals("1")) {
                JSONArray list = response.optJSONObject("data")
                        .optJSONArray("list");
                // An empty or missing list leaves reportItems untouched, even when page is 1, so
                // the old rows stay visible.
                if (list == null || list.length() == 0) {
                    if (pageMode == 1) {
                        garmentFragment.showToastById(R.string.mygdl);
                    }
                } else {
                    // Page 1 clears the old rows so a refresh replaces them; any later page
                    // appends, e.g. page 2 with 10 records grows 10 rows to 20.
                    if (garmentFragment.page == 1) {
                        garmentFragment.reportItems.clear();
                    }
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject jsonObj = list.optJSONObject(i);
                        HashMap<String, String> dataMap = new HashMap<String, String>();
                        // optString yields an empty string for a missing field, so every map holds
                        // all five keys.
                        dataMap.put("washsn", jsonObj.optString("washsn"));
                        dataMap.put("ticketsum",
                                jsonObj.optString("ticketsum"));
                        dataMap.put("addtime", jsonObj.optString("addtime"));
                        dataMap.put("type", jsonObj.optString("type"));
                        dataMap.put("isfree", jsonObj.optString("isfree"));
                        garmentFragment.reportItems.add(dataMap);
                    }
                    garmentFragment.logDebugError("aaa",
                            garmentFragment.reportItems.size() + "");
                    garmentFragment.recordAdapter.notifyDataSetChanged();
                    garmentFragment.logDebugError("ttt", "onLoad");
                }
            } else {
                garmentFragment.showToastAndCheckLogin(response
                        .optString("msg"));
            }
        }
    }
}
