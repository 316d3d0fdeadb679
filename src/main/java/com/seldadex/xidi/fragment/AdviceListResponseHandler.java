/*
 * Turns the JSON reply to an advice list request into rows for admin2_one_Fragment's
 * pull-to-refresh list. When the reply arrives it first ends the loading dialog and the refresh
 * animation, whatever the outcome. It then reads the page number that PullToRefreshListener set:
 * page 1 empties the shared dataList, and later pages append to it. Each entry of the list array
 * becomes a HashMap of strings, and the adapter is told once after the loop.
 */
package com.seldadex.xidi.fragment;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

/**
 * 建议列表响应处理器
 */
class AdviceListResponseHandler extends AjaxCallback<JSONObject> {

    /** 外部类对象 - admin2_one_Fragment */
    final admin2_one_Fragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 外部类对象
     */
    AdviceListResponseHandler(admin2_one_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(String url, JSONObject json, AjaxStatus respInfo) {
        APPContext.logError("advice_lists_s----------->", String.valueOf(json));
        // 关闭等待对话框
        fragment.dismissLoadingDialog();
        // 关闭刷新
        fragment.listView.onRefreshComplete();

        // 响应为空
        if (json == null) {
            // 提示连接服务器失败
            fragment.showToastById(R.string.ljfwqsb);
        } else {
            // A missing or non-array list key gives null here, which the check below treats the
            // same as an empty page.
            final JSONArray jsonAry = json.optJSONArray("list");
            // 如果是第一页，则表示刷新，清空列表. An empty first page clears it too, so a forwarded
            // last complaint leaves the list.
            if (fragment.page == 1) {
                fragment.dataList.clear();
                fragment.adapter.notifyDataSetChanged();
            }
            // 没有更多
            if (jsonAry == null || jsonAry.length() == 0) {
                fragment.showToastById(R.string.mygdl);
            } else {
                // 遍历data，产生Map
                for (int index = 0; index < jsonAry.length(); index++) {
                    // 第i条数据
                    final JSONObject jo = jsonAry.optJSONObject(index);
                    // 产生Map，添加至列表
                    final HashMap<String, String> map = new HashMap<>();

                    // Every row gets zhuangfa set to 1, whatever the server sent.
                    map.put("zhuangfa", "1");
                    map.put("id", jo.optString("id"));
                    map.put("uid", jo.optString("uid"));
                    map.put("content", jo.optString("content"));
                    // The server field add_time is stored under the key addtime.
                    map.put("addtime", jo.optString("add_time"));
                    map.put("phone", jo.optString("phone"));
                    map.put("projectname", jo.optString("projectname"));
                    map.put("reply", jo.optJSONArray("reply").toString());
                    map.put("bycomplaint", jo.optString("bycomplaint"));
                    // A missing photo_list is stored as the text null, because of the string
                    // concatenation.
                    map.put("photo_list", jo.optJSONArray("photo_list") + "");
                    fragment.dataList.add(map);
                }
                // 通知数据列表刷新
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
