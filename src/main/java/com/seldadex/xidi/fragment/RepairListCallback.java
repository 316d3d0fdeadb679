/*
 * Turns a JSON page of repair entries into string maps on the fragment's shared items list and
 * refreshes the adapter. The loading dialog and pull-to-refresh state end first on every path, and
 * the raw reply is logged. A null reply or an empty list only shows a toast, leaving the rows as
 * they were.
 */
package com.seldadex.xidi.fragment;

import java.util.HashMap;

import com.seldadex.xidi.R;


import org.json.JSONArray;
import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class RepairListCallback extends AjaxCallback<JSONObject> {

	final garmentFranchisor_three_Fragment fragment;

	RepairListCallback(garmentFranchisor_three_Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(String requestUrl, JSONObject response,
						   AjaxStatus errorInfo) {
		this.fragment.dismissLoadingDialog();
		this.fragment.logDebugError("repair_list------------->",String.valueOf(response));
		this.fragment.listView.onRefreshComplete();

		if(response==null){
			this.fragment.showToastById(R.string.ljfwqsb);
		}else{
			JSONArray jsonArray = response.optJSONArray("list");
			if(jsonArray == null || jsonArray.length() == 0)
			{
				this.fragment.showToastById(R.string.mygdl);
			}
			else
			{
				// The refresh listener sets page to 1 on pull-down and raises it on pull-up, so
				// only the first page replaces rows.
				if(this.fragment.page == 1)
				{
					this.fragment.items.clear();
				}

				for(int i=0;i<jsonArray.length();i++)
				{
					JSONObject temp = jsonArray.optJSONObject(i);

					HashMap<String ,String> map = new HashMap<String, String>();
					// Every row carries a fixed admin2 value of "0".
					map.put("admin2", "0");
					map.put("body", temp.optString("body"));
					map.put("schedule", temp.optString("schedule"));
					map.put("washerid", temp.optString("washerid"));
					map.put("spendingtime", temp.optString("spendingtime"));
					map.put("projectname", temp.optString("projectname"));
					map.put("refundtime", temp.optString("refundtime"));
					map.put("maintenance", temp.optString("maintenance"));
					map.put("addtime", temp.optString("addtime"));
					map.put("nick", temp.optString("nick"));
					// A missing photo_list turns into the text "null" through string
					// concatenation.
					map.put("photo_list", temp.optJSONArray("photo_list")+"");
					map.put("wnamen", temp.optString("wnamen"));
					this.fragment.items.add(map);
				}

				this.fragment.adapter.notifyDataSetChanged();
			}
		}

	}

}
