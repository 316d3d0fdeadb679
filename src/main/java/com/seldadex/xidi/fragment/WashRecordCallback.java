package com.seldadex.xidi.fragment;

import ajax.JsonResponseHandler;
import ajax.ResponseInfo;

import com.seldadex.xidi.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads wash records into records for report_Fragment. A loadMode of 1 shows a toast when a page
 * comes back empty.
 */
class WashRecordCallback extends JsonResponseHandler<JSONObject>
{
    final report_Fragment fragment;
    private final int loadMode;

    WashRecordCallback(report_Fragment fragment, int loadMode)
    {
        this.fragment = fragment;
        this.loadMode = loadMode;
    }

    @Override
    public void onResponse(String url, JSONObject object, ResponseInfo status) {

        // Dismissed first, so every outcome, including a null response, clears the dialog.
        fragment.dismissLoadingDialog();
        fragment.logDebugError("aaa", object + "");
        if (object == null)
        {
            fragment.showToastById(R.string.ljfwqsb);
        }
        else
        {
            if (object.optString("code").equals("1"))
            {
                JSONObject data = object.optJSONObject("data");
                // A code of "1" must come with a data object, since it is read without a check.
                JSONArray list = data.optJSONArray("list");
                // An empty page returns here. Existing rows stay, and the refreshLayout reset
                // below is skipped.
                if (list == null || list.length() == 0)
                {
                    if (loadMode == 1)
                    {
                        fragment.showToastById(R.string.mygdl);
                    }
                    return;
                }
                // Only page 1 replaces the records; later pages append to them.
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
                if (fragment.records.size() > 0)
                {
                    fragment.logDebugError("aaa", fragment.records.size() + "");
                    fragment.reportAdapter.notifyDataSetChanged();
                }
            }
            else
            {
                fragment.showMessage(object.optString("msg"));
            }
            // Reached for code "1" with rows and for any other code, but never for a null
            // response. Exceptions from refreshLayout are caught and ignored.
            try
            {
                if (fragment.refreshLayout.isRefreshing())
                {
                    fragment.refreshLayout.setRefreshing(false);
                }
                if (fragment.refreshLayout.isLoadingMore())
                {
                    fragment.refreshLayout.setLoadingMore(false);
                }
            }
            catch (Exception e)
            {
            }
        }
    }
}
