/*
 * Loads the project choices for garmentFranchisor_one_Fragment's type dropdown from a server
 * reply. Each entry of data.list adds its name to projectNames and its id to projectIds at the
 * same index, so a selected position can be mapped back to an id. projectAdapter is then
 * refreshed.
 */
package com.seldadex.xidi.fragment;

import android.util.Log;

import com.seldadex.xidi.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class SpinnerDataCallback extends AjaxCallback<JSONObject> {
    final garmentFranchisor_one_Fragment garmentFragment;

    SpinnerDataCallback(garmentFranchisor_one_Fragment fragment) {
        this.garmentFragment = fragment;
    }

    @Override
    public void callback(String url, JSONObject response, AjaxStatus info) {
        if (response == null) {
            garmentFragment.showToastAndCheckLogin(garmentFragment.getStringSafe(R.string.ljfwqsb));
        } else {
            Log.e("ttt", response.toString());
            JSONObject data = response.optJSONObject("data");
            // A missing "data" object is treated like an empty list instead of failing.
            JSONArray list = data == null ? null : data.optJSONArray("list");
            // The old choices are cleared only when the new list has entries, so an empty or
            // failed reply keeps the previous dropdown contents.
            if (list != null && list.length() != 0) {
                garmentFragment.projectNames.clear();
                garmentFragment.projectIds.clear();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject jsonObj = list.optJSONObject(i);
                    HashMap<String, String> dataMap = new HashMap<String, String>();
                    dataMap.put("id", jsonObj.optString("id"));
                    dataMap.put("name", jsonObj.optString("name"));
                    // Names and ids are appended together to keep the two lists parallel;
                    // SpinnerItemClickListener reads projectIds by position.
                    garmentFragment.projectNames.add(jsonObj.optString("name"));
                    garmentFragment.projectIds.add(jsonObj.optString("id"));
                }
                garmentFragment.projectAdapter.notifyDataSetChanged();
            }
        }
    }
}
