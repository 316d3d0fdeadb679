/*
 * Handles a reply for tab_xiyiFragment; on code 1 it reports 获取成功 and reloads tickets through
 * loadTickets. The loading dialog closes first in every case. A null reply shows the server error
 * string, and any other code shows the reply's msg.
 */
package com.seldadex.xidi.fragment;

import com.seldadex.xidi.R;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

/**
 * 结果响应处理器
 */
class ResultResponseHandler extends AjaxCallback<JSONObject> {

    /** 外部类对象引用 */
    final tab_xiyiFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 外部fragment
     */
    ResultResponseHandler(tab_xiyiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(String url, JSONObject json, AjaxStatus respInfo) {
        // 关闭等待对话框
        fragment.dismissLoadingDialog();

        // 响应为空
        if (json == null) {
            // 提示连接服务器失败
            fragment.showToastAndCheckLogin(fragment.getStringSafe(R.string.ljfwqsb));
        } else if (json.optString("code").equals("1")) {
            fragment.showToastAndCheckLogin("获取成功!");
            // 重新加载洗衣券
            fragment.loadTickets();
        } else {
            // 显示错误消息
            fragment.showToastAndCheckLogin(json.optString("msg"));
        }
    }
}
