/*
 * Turns a paged JSON response into row maps for admin2_two_Fragment's list. The callback first
 * stops the loading dialog and the pull-to-refresh header. It then shows a toast for a null
 * response or for a missing or empty "list" array. Otherwise it replaces the fragment's rows on
 * page 1 and appends them on later pages, so the fragment's page field must be set before the
 * request is sent. Each row is tagged "admin2" = "1", and the adapter is notified once after the
 * loop.
 */
package com.seldadex.xidi.fragment;

import android.util.Log;

import com.seldadex.xidi.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class Admin2TwoLoadCallback extends AjaxCallback<JSONObject> {

    final admin2_two_Fragment fragment;

    Admin2TwoLoadCallback(admin2_two_Fragment admin2TwoFragment) {
        this.fragment = admin2TwoFragment;
    }

    @Override
    public void callback(String url, JSONObject jsonObject, AjaxStatus info) {
        // Both UI resets run before any branch, so the dialog and the refresh header stop even
        // when the response is null or empty.
        fragment.dismissLoadingDialog();
        fragment.listView.onRefreshComplete();
        Log.e("aaa", String.valueOf(jsonObject));
        if (jsonObject == null) {
            fragment.showToastById(R.string.ljfwqsb);
        } else {
            JSONArray arrays = jsonObject.optJSONArray("list");
            // An empty page returns before touching dataList, so pulling up past the last page
            // keeps the rows already shown.
            if (arrays == null || arrays.length() == 0) {
                fragment.showToastById(R.string.mygdl);
                return;
            }

            // Clearing only on page 1 lets requests for page 2, 3 and so on add their rows below
            // the existing ones.
            if (fragment.page == 1) fragment.dataList.clear();
            for (int i = 0; i < arrays.length(); i++) {
                JSONObject array = arrays.optJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("admin2", "1");
                map.put("body", array.optString("body"));
                map.put("schedule", array.optString("schedule"));
                map.put("washerid", array.optString("washerid"));
                map.put("spendingtime", array.optString("spendingtime"));
                map.put("projectname", array.optString("projectname"));
                map.put("refundtime", array.optString("refundtime"));
                map.put("maintenance", array.optString("maintenance"));
                // Concatenating with "" stores the array's JSON text, or the string "null" when
                // the item has no photo_list.
                map.put("photo_list", array.optJSONArray("photo_list") + "");

                fragment.dataList.add(map);
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }

}
