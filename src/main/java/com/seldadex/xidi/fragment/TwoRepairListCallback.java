/*
 * Loads one page of repair reports into maintenance_crews_two_Fragment's list. It first logs the
 * raw reply, dismisses the loading dialog and ends the list's refresh. For a non-null reply it
 * maps each entry of the top-level "list" to eight string fields and appends it to items, clearing
 * items first when page is 1, then notifies adapter. No code or status field is checked.
 */
package com.seldadex.xidi.fragment;


import com.seldadex.xidi.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class TwoRepairListCallback extends AjaxCallback<JSONObject>
{
    final maintenance_crews_two_Fragment fragment;
    private final int loadMode;

    TwoRepairListCallback(maintenance_crews_two_Fragment fragment, int loadMode)
    {
        this.fragment = fragment;
        this.loadMode = loadMode;
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus status) {


        fragment.logDebugError("repair_list", object + "");
        fragment.dismissLoadingDialog();
        fragment.listView.onRefreshComplete();
        if (object == null)
        {
            fragment.showToastAndCheckLogin(fragment.getStringSafe(R.string.ljfwqsb));
        }
        else
        {
            JSONArray list = object.optJSONArray("list");
            // An empty or missing list returns before the page-1 clear and without notifying the
            // adapter, so the rows already shown stay; only loadMode 1 shows the no-more toast.
            if (list == null || list.length() == 0)
            {
                if (loadMode == 1)
                {
                    fragment.showToastById(R.string.mygdl);
                }
                return;
            }
            if (fragment.page == 1)
            {
                fragment.items.clear();
            }
            for (int i  = 0; i < list.length(); i++)
            {
                JSONObject index = list.optJSONObject(i);
                HashMap item = new HashMap();
                item.put("body", index.optString("body"));
                item.put("id", index.optString("id"));
                item.put("washerid", index.optString("washerid"));
                item.put("spendingtime", index.optString("spendingtime"));
                item.put("type", index.optString("type"));
                item.put("ticketsum", index.optString("ticketsum"));
                item.put("phone", index.optString("phone"));
                // A missing photo_list is stored as the text "null", because a null JSONArray
                // concatenated with "" gives that string.
                item.put("photo_list", index.optJSONArray("photo_list") + "");

                fragment.items.add(item);
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
