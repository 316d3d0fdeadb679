/*
 * Ajax callback whose body is empty: the request it is passed to still runs, but its reply, status
 * and url are dropped and the fragment is never touched.
 */
package com.seldadex.xidi.fragment;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

/**
 * 静默响应处理器
 * <p>
 * 忽略响应内容，不做处理
 * </p>
 */
class SilentResponseHandler extends AjaxCallback<JSONObject> {

    /** 外部类对象引用 */
    final tab_xiyiFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 外部fragment
     */
    SilentResponseHandler(tab_xiyiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(String url, JSONObject json, AjaxStatus respInfo) {
    }
}
