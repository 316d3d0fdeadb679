/*
 * Receives the building reply for the search fragment. It keeps the raw JSON on the fragment, has
 * the fragment parse it, and then refreshes the adapter.
 */
package com.seldadex.xidi.fragment;

import com.seldadex.xidi.R;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

/**
 * 请求回调，解析楼栋数据。
 */
class BuildingCallback extends AjaxCallback<JSONObject> {
    final search_two_Fragment fragment;

    BuildingCallback(search_two_Fragment fragment) {
        this.fragment = fragment;
    }

    public void callback(String url, JSONObject jsonObject, AjaxStatus status) {
        //请求失败
        if (jsonObject == null) {
            this.fragment.showToastAndCheckLogin(this.fragment.getStringSafe(R.string.ljfwqsb));
            return;
        }
        //请求成功，缓存数据并刷新列表
        this.fragment.projectData = jsonObject;
        // applyBuildingData runs before notifyDataSetChanged, so the adapter sees the parsed
        // entries.
        this.fragment.applyBuildingData(jsonObject);
        // Unlike the project-detail reply, this call assumes projectAdapter already exists.
        this.fragment.projectAdapter.notifyDataSetChanged();
    }
}
