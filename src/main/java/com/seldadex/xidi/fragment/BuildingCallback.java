package com.seldadex.xidi.fragment;

import com.seldadex.xidi.R;

import org.json.JSONObject;

/**
 * 请求回调，解析楼栋数据。
 */
class BuildingCallback extends aq.c_2<JSONObject> {
    final search_two_Fragment fragment;

    BuildingCallback(search_two_Fragment fragment) {
        this.fragment = fragment;
    }

    public void a(String url, JSONObject jsonObject, aq.d_2 status) {
        //请求失败
        if (jsonObject == null) {
            this.fragment.showToastAndCheckLogin(this.fragment.getStringSafe(R.string.ljfwqsb));
            return;
        }
        //请求成功，缓存数据并刷新列表
        this.fragment.projectData = jsonObject;
        this.fragment.applyBuildingData(jsonObject);
        this.fragment.projectAdapter.notifyDataSetChanged();
    }
}
