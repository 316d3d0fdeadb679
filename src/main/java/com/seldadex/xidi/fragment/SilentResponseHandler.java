package com.seldadex.xidi.fragment;

import org.json.JSONObject;

/**
 * 静默响应处理器
 * <p>
 * 忽略响应内容，不做处理
 * </p>
 */
class SilentResponseHandler extends aq.c_2<JSONObject> {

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

    /**
     * Ignores every reply, null included. The request's result is never read here.
     */
    @Override
    public void a(String url, JSONObject json, aq.d_2 respInfo) {
    }
}
