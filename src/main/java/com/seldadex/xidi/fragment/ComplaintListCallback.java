/*
 * Turns a JSON page of complaint entries into string maps on the fragment's shared items list,
 * then refreshes its adapter. The loading dialog and pull-to-refresh state are ended before any
 * branch runs, so they stop on failure too. The fragment's page field decides whether existing
 * rows are replaced or extended. A null reply or an empty list shows a toast and leaves the rows
 * as they were.
 */
package com.seldadex.xidi.fragment;

import java.util.HashMap;

import com.seldadex.xidi.R;


import org.json.JSONArray;
import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class ComplaintListCallback extends AjaxCallback<JSONObject> {

	final garmentFranchisor_two_Fragment fragment;

	ComplaintListCallback(garmentFranchisor_two_Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(String requestUrl, JSONObject response,
						   AjaxStatus errorInfo) {
		this.fragment.dismissLoadingDialog();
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
				// page is set to 1 by a pull-down refresh, so only that load drops the old rows
				// and later pages append.
				if(this.fragment.page == 1)
				{
					this.fragment.items.clear();
				}

				for(int i=0;i<jsonArray.length();i++)
				{
					JSONObject temp = jsonArray.optJSONObject(i);

					HashMap<String ,String> map = new HashMap<String, String>();
					// Each row gets a fixed zhuangfa of "0", and the server's add_time is stored
					// under addtime.
					map.put("zhuangfa", "0");
					map.put("id", temp.optString("id"));
					map.put("uid", temp.optString("uid"));
					map.put("content", temp.optString("content"));
					map.put("addtime", temp.optString("add_time"));
					map.put("phone", temp.optString("phone"));
					map.put("bycomplaint", temp.optString("bycomplaint"));
					// A missing photo_list becomes the literal text "null" through string
					// concatenation.
					map.put("photo_list", temp.optJSONArray("photo_list")+"");
					map.put("reply", temp.optJSONArray("reply").toString());
					this.fragment.items.add(map);
				}

				this.fragment.adapter.notifyDataSetChanged();
			}
		}

	}

}
