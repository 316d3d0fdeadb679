/*
 * Shows a page of search results in search_one_Fragment. It first dismisses the loading dialog and
 * ends scrollView's refresh. For any non-null reply it clears records when page is 1 and appends
 * one map with eight string fields per entry of "list". An empty or missing list shows the
 * no-more-data toast instead. No code or status field is checked.
 */
package com.seldadex.xidi.fragment;


import com.seldadex.xidi.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class SearchResultCallback extends AjaxCallback<JSONObject>
{
    final search_one_Fragment fragment;

    SearchResultCallback(search_one_Fragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus status) {

        fragment.dismissLoadingDialog();
        fragment.scrollView.onRefreshComplete();
        if (object == null)
        {
            fragment.showToastAndCheckLogin(fragment.getStringSafe(R.string.ljfwqsb));
        }
        else
        {
            // On later pages the new rows follow those already held: 20 rows from page 1 plus 20
            // from page 2 give 40.
            if (fragment.page == 1)
            {
                fragment.records.clear();
            }
            JSONArray list = object.optJSONArray("list");
            if (list == null || list.length() == 0)
            {
                // The toast appears for an empty page of any number, including page 1.
                fragment.showToastById(R.string.mygdl);
            }
            else
            {
                for (int i = 0; i < list.length(); i++)
                {
                    JSONObject index = list.optJSONObject(i);
                    HashMap item = new HashMap();
                    item.put("buildingid", index.optString("buildingid"));
                    item.put("site", index.optString("site"));
                    item.put("spendingtime", index.optString("spendingtime"));
                    item.put("washsn", index.optString("washsn"));
                    item.put("workingstate", index.optString("workingstate"));
                    item.put("alipayaccount", index.optString("alipayaccount"));
                    item.put("stime", index.optString("stime"));
                    item.put("phone", index.optString("phone"));

                    fragment.records.add(item);
                }
            }
            // Also after an empty first page, whose clear() must reach the list.
            fragment.searchAdapter.notifyDataSetChanged();
        }
    }
}
