/*
 * Turns one page of search results into rows for the search fragment's list. It first stops the
 * loading dialog and the pull-to-refresh spinner. It then copies fixed fields from each item in
 * "list" into a HashMap added to records, and refreshes searchAdapter. Page 1 replaces the
 * existing rows; later pages append to them.
 */
package com.seldadex.xidi.fragment;

import android.util.Log;

import com.seldadex.xidi.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class SearchPageCallback extends AjaxCallback<JSONObject> {
    final search_two_Fragment fragment;

    SearchPageCallback(search_two_Fragment fragment) {
        this.fragment = fragment;
    }

    public void callback(String url, JSONObject json, AjaxStatus status) {
        this.fragment.dismissLoadingDialog();
        Log.e("aaa", String.valueOf(json));
        // onRefreshComplete runs before any early return, so the spinner stops on every outcome.
        this.fragment.scrollView.onRefreshComplete();
        if (json == null) {
            this.fragment.showToastAndCheckLogin(this.fragment.getStringSafe(R.string.ljfwqsb));
            return;
        }
        JSONArray list = json.optJSONArray("list");
        // A missing or empty list shows the R.string.mygdl toast and leaves records unchanged,
        // even on page 1.
        if ((list == null) || (list.length() == 0)) {
            this.fragment.showToastById(R.string.mygdl);
            return;
        }
        // Rows are cleared only after a non-empty page arrives, so a pull-down whose reply is
        // empty keeps the old rows.
        if (this.fragment.page == 1)
            this.fragment.records.clear();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            // Each field is copied with optString, so an absent key becomes an empty string rather
            // than an error.
            HashMap record = new HashMap();
            record.put("buildingid", item.optString("buildingid"));
            record.put("site", item.optString("site"));
            record.put("spendingtime", item.optString("spendingtime"));
            record.put("washsn", item.optString("washsn"));
            record.put("workingstate", item.optString("workingstate"));
            record.put("alipayaccount", item.optString("alipayaccount"));
            record.put("stime", item.optString("stime"));
            record.put("phone", item.optString("phone"));
            this.fragment.records.add(record);
        }
        this.fragment.searchAdapter.notifyDataSetChanged();
    }
}
