/*
 * Fills report_Fragment's record list with one page of wash records. It first dismisses the
 * loading dialog and stops the refreshLayout indicators. With code "1" it maps each entry of
 * data.list to a record with five string fields, replacing records when page is 1 and appending
 * otherwise, then notifies reportAdapter. Other codes show the server's msg, and a null reply
 * shows a connection-failure toast. page is read from the fragment: ReportRefreshListener sets it
 * to 1 and ReportLoadMoreListener adds one.
 */
package com.seldadex.xidi.fragment;


import com.seldadex.xidi.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class WashRecordCallback extends AjaxCallback<JSONObject>
{
    final report_Fragment fragment;
    /**
     * Only loadMode 1 shows a toast on an empty page. ReportLoadMoreListener calls loadLogs(1) and
     * ReportRefreshListener calls loadLogs(0), so an empty swipe refresh shows no toast.
     */
    private final int loadMode;

    WashRecordCallback(report_Fragment fragment, int loadMode)
    {
        this.fragment = fragment;
        this.loadMode = loadMode;
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus status) {

        fragment.dismissLoadingDialog();
        fragment.logDebugError("aaa", object + "");
        // Ended before any branch, so an empty page or a failed request also stops the refresh
        // and frees load-more. Exceptions from refreshLayout are caught and ignored.
        try
        {
            if (fragment.refreshLayout.isRefreshing())
            {
                fragment.refreshLayout.setRefreshing(false);
            }
            if (fragment.refreshLayout.isLoading())
            {
                fragment.refreshLayout.setLoading(false);
            }
        }
        catch (Exception e)
        {
        }
        if (object == null)
        {
            fragment.showToastById(R.string.ljfwqsb);
        }
        else
        {
            if (object.optString("code").equals("1"))
            {
                JSONObject data = object.optJSONObject("data");
                JSONArray list = data.optJSONArray("list");
                // An empty page returns here. Existing rows stay, except on page 1 (a new search),
                // whose empty answer empties the list.
                if (list == null || list.length() == 0)
                {
                    if (fragment.page == 1)
                    {
                        fragment.records.clear();
                        fragment.reportAdapter.notifyDataSetChanged();
                    }
                    if (loadMode == 1)
                    {
                        fragment.showToastById(R.string.mygdl);
                    }
                    return;
                }
                // Page 1 replaces the list. After pages 1 and 2 of 10 rows each, a refresh that
                // returns 10 rows leaves 10 records, not 30.
                if (fragment.page == 1)
                {
                    fragment.records.clear();
                }
                for (int i = 0; i < list.length(); i++)
                {
                    JSONObject index = list.optJSONObject(i);
                    HashMap item = new HashMap();
                    item.put("washsn", index.optString("washsn"));
                    item.put("ticketsum", index.optString("ticketsum"));
                    item.put("addtime", index.optString("addtime"));
                    item.put("type", index.optString("type"));
                    item.put("isfree", index.optString("isfree"));
                    fragment.records.add(item);
                }
                // records is never empty here, because the loop just added at least one row, so
                // the adapter is notified after every non-empty page.
                if (fragment.records.size() > 0)
                {
                    fragment.logDebugError("aaa", fragment.records.size() + "");
                    fragment.reportAdapter.notifyDataSetChanged();
                }
            }
            else
            {
                fragment.showToastAndCheckLogin(object.optString("msg"));
            }
        }
    }
}
