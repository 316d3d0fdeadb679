/*
 * Fills admin_two_Fragment's list from a paged JSON response. It stops the loading dialog and
 * refresh header, then shows a toast on a null response or on a missing or empty "list". It clears
 * the existing rows only when the fragment's page is 1 and appends otherwise. Each item becomes a
 * string map tagged "zhuangfa" = "0", with the server's "add_time" stored under "addtime" and the
 * photo and reply arrays kept as JSON text.
 */
package com.seldadex.xidi.fragment;

import com.seldadex.xidi.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class AdminTwoLoadCallback extends AjaxCallback<JSONObject> {

    final admin_two_Fragment fragment;

    AdminTwoLoadCallback(admin_two_Fragment adminTwoFragment) {
        this.fragment = adminTwoFragment;
    }

    @Override
    public void callback(String url, JSONObject jsonObject, AjaxStatus info) {
        fragment.dismissLoadingDialog();
        fragment.listView.onRefreshComplete();
        if (jsonObject == null) {
            fragment.showToastById(R.string.ljfwqsb);
        } else {
            JSONArray arrays = jsonObject.optJSONArray("list");
            // Returning here leaves dataList unchanged, so an empty later page keeps the rows
            // already loaded.
            if (arrays == null || arrays.length() == 0) {
                fragment.showToastById(R.string.mygdl);
                return;
            }

            // Page 1 means a fresh pull-down, so old rows are dropped; any higher page adds to
            // them.
            if (fragment.page == 1) fragment.dataList.clear();
            for (int i = 0; i < arrays.length(); i++) {
                JSONObject array = arrays.optJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("zhuangfa", "0");
                map.put("id", array.optString("id"));
                map.put("uid", array.optString("uid"));
                map.put("content", array.optString("content"));
                map.put("addtime", array.optString("add_time"));
                map.put("phone", array.optString("phone"));
                map.put("bycomplaint", array.optString("bycomplaint"));
                // String concatenation turns a missing photo_list into the text "null" rather than
                // leaving the key unset.
                map.put("photo_list", array.optJSONArray("photo_list") + "");
                map.put("reply", array.optJSONArray("reply").toString());

                fragment.dataList.add(map);
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }

}
