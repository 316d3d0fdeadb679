/*
 * Turns a record list reply into rows for account_two_Fragment's pull-to-refresh list. Every reply
 * first closes the loading dialog and the refresh animation and is logged, and a null reply shows
 * a server error. A non-empty data array hides the none view, clears dataList on page 1, appends
 * one map of five string fields per entry, and tells listAdapter once.
 */
package com.seldadex.xidi.fragment;

import com.seldadex.xidi.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.AQuery;

/**
 * 记录列表响应处理器
 * <p>
 * 处理获取记录列表的响应
 * </p>
 */
class RecordListResponseHandler extends AjaxCallback<JSONObject> {

    /** 外部fragment对象引用 */
    final account_two_Fragment fragment;
    /** 类型（为1时无数据提示没有更多） */
    private final int type;

    /**
     * 构造函数
     *
     * @param fragment 外部fragment
     * @param type     类型（为1时无数据提示没有更多）
     */
    RecordListResponseHandler(account_two_Fragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void callback(String url, JSONObject json, AjaxStatus respInfo) {
        // 关闭等待对话框
        fragment.dismissLoadingDialog();
        // 关闭刷新
        fragment.listView.onRefreshComplete();

        // 输出响应内容
        fragment.logDebugError("aaa", String.valueOf(json));

        // 响应为空
        if (json == null) {
            // 提示连接服务器失败
            fragment.showToastAndCheckLogin(fragment.getStringSafe(R.string.ljfwqsb));
        } else {
            // A missing or non-array data key gives null and is handled like an empty page.
            final JSONArray data = json.optJSONArray("data");
            // 没有更多数据
            if (data == null || data.length() == 0) {
                // 类型为1时，提示没有更多数据
                if (type == 1) {
                    fragment.showToastById(R.string.mygdl);
                }
            } else {
                if (data != null || data.length() > 0) {
                    // query is the fragment's AQuery, and gone hides the view with id none.
                    fragment.query.id(R.id.none).gone();
                }
                // 如果是第一页，则表示刷新，清空列表
                if (fragment.page == 1) {
                    fragment.dataList.clear();
                }
                // 遍历data，产生Map
                for (int i = 0; i < data.length(); i++) {
                    // 第i条数据
                    final JSONObject obj = data.optJSONObject(i);
                    // 产生Map，添加至列表
                    final HashMap<String, String> map = new HashMap<>();
                    map.put("userimg", obj.optString("userimg"));
                    map.put("nick", obj.optString("nick"));
                    map.put("ticketsum", obj.optString("ticketsum"));
                    map.put("addtime", obj.optString("addtime"));
                    map.put("type", obj.optString("type"));
                    fragment.dataList.add(map);
                }
                // 通知列表刷新
                fragment.listAdapter.notifyDataSetChanged();
            }
        }
    }
}
