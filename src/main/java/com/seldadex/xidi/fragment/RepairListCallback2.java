/*
 * Loads one page of repair records into maintenance_crews_three_Fragment's list, keyed on the
 * reply's "status" rather than "code". It first dismisses the loading dialog and ends the list's
 * pull-to-refresh. With status "1" it turns each entry of the top-level "list" array into a map of
 * string fields and appends it to items, clearing items first when page is 1, then notifies
 * adapter. Other statuses show the server's msg.
 */
package com.seldadex.xidi.fragment;


import com.seldadex.xidi.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class RepairListCallback2 extends AjaxCallback<JSONObject>
{
    final maintenance_crews_three_Fragment fragment;
    /**
     * Only loadMode 1 raises the no-more toast on an empty page. ThreeRefreshListener passes 1 for
     * both pull directions.
     */
    private final int loadMode;

    RepairListCallback2(maintenance_crews_three_Fragment fragment, int loadMode)
    {
        this.fragment = fragment;
        this.loadMode = loadMode;
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus status) {


        fragment.dismissLoadingDialog();
        fragment.listView.onRefreshComplete();
        if (object == null)
        {
            fragment.showToastById(R.string.ljfwqsb);
            return;
        }
        else if (object.optString("status").equals("1"))
        {
            JSONArray list = object.optJSONArray("list");
            // An empty page returns before the page-1 clear, so an empty refresh leaves the old
            // rows in items.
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
            for (int i = 0; i < list.length(); i++)
            {
                JSONObject index = list.optJSONObject(i);
                HashMap item = new HashMap();
                item.put("id", index.optString("id"));
                item.put("uid", index.optString("uid"));
                item.put("spendingtime", index.optString("spendingtime"));
                item.put("washerid", index.optString("washerid"));
                item.put("refundamount", index.optString("refundamount"));
                item.put("alipayaccount", index.optString("alipayaccount"));
                item.put("body", index.optString("body"));
                item.put("type", index.optString("type"));
                item.put("addtime", index.optString("addtime"));
                item.put("nick", index.optString("nick"));
                item.put("schedule", index.optString("schedule"));
                item.put("status", index.optString("status"));
                // photo_list is stored as the array's JSON text. When an entry has no array, it
                // becomes the string "null", because null + "" gives "null".
                item.put("photo_list", index.optJSONArray("photo_list") + "");
                fragment.items.add(item);
            }
            fragment.adapter.notifyDataSetChanged();
        }
        else
        {
            fragment.showToastAndCheckLogin(object.optString("msg"));
        }
    }
}
