/*
 * Fills report_Fragment's project spinner from the server's data.list. Each entry's name and id go
 * to projectNames and projectIds at the same index, and then spinnerAdapter is notified. A null
 * reply shows a connection-failure toast. An empty or missing list returns and leaves the existing
 * lists as they were.
 */
package com.seldadex.xidi.fragment;

import android.util.Log;


import com.seldadex.xidi.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class DeviceListCallback extends AjaxCallback<JSONObject>
{
    final report_Fragment fragment;

    DeviceListCallback(report_Fragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus status) {

        if (object == null)
        {
            fragment.showToastAndCheckLogin(fragment.getStringSafe(R.string.ljfwqsb));
            return;
        }
        else
        {
            Log.e("ttt", object.toString());
            JSONObject data = object.optJSONObject("data");
            JSONArray list = data.optJSONArray("list");
            if (list == null || list.length() == 0)
            {
                return;
            }

            // Both lists are cleared together and filled in step, because
            // SpinnerItemClickListener2 reads projectIds at the clicked row's position.
            fragment.projectNames.clear();
            fragment.projectIds.clear();
            for (int i = 0; i < list.length(); i++)
            {
                JSONObject index = list.optJSONObject(i);
                HashMap item = new HashMap();
                item.put("id", index.optString("id"));
                item.put("name", index.optString("name"));
                fragment.projectNames.add(index.optString("name"));
                fragment.projectIds.add(index.optString("id"));
            }
            fragment.spinnerAdapter.notifyDataSetChanged();
        }
    }
}
