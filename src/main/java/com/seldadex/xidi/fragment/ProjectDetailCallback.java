/*
 * Handles the project detail reply for the search fragment. It logs the JSON, stores it as
 * cachedProjectData, has the fragment apply it, and refreshes the list adapter when one exists.
 */
package com.seldadex.xidi.fragment;

import android.util.Log;

import com.seldadex.xidi.R;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

/**
 * 请求回调，缓存返回数据并刷新列表。
 */
class ProjectDetailCallback extends AjaxCallback<JSONObject> {
    final search_two_Fragment fragment;

    ProjectDetailCallback(search_two_Fragment fragment) {
        this.fragment = fragment;
    }

    public void callback(String url, JSONObject json, AjaxStatus status) {
        // The raw reply, or "null", is logged at error level before any check.
        Log.e("aaa", String.valueOf(json));
        //请求失败
        if (null == json) {
            this.fragment.showToastAndCheckLogin(this.fragment.getStringSafe(R.string.ljfwqsb));
            return;
        }
        //请求成功，缓存数据并刷新列表
        this.fragment.cachedProjectData = json;
        // The data is applied even when no adapter exists yet.
        this.fragment.applyProjectData(json);
        // The first request runs when the page is created, before any popup has made the adapter.
        if (this.fragment.projectAdapter != null)
            this.fragment.projectAdapter.notifyDataSetChanged();
    }
}
