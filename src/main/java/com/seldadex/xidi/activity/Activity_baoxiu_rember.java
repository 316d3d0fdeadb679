/*
 * Shows the current user's repair records in a list that can be pulled from either end. initData
 * first fills the list from the answer cached under uid plus "repair". loadRepairList then posts
 * uid and page to repair_listuser, and RepairSubmitResponseHandler takes the reply. fillList turns
 * each entry of the "list" array into a row through baoxiu_two_Fragment.repairRecord, clearing the
 * rows first when page is 1.
 */
package com.seldadex.xidi.activity;

import android.os.Message;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseActivity;
import com.seldadex.xidi.adapter.RepairEvaluationAdapter;
import com.seldadex.xidi.fragment.baoxiu_two_Fragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的报修记录：分页显示当前用户的报修，每条可以评价。
 */
public class Activity_baoxiu_rember extends BaseActivity {
	PullToRefreshListView listView;
	RepairEvaluationAdapter recordAdapter;
	ArrayList<HashMap<String, String>> records = new ArrayList<HashMap<String, String>>();
	String userId;
	/**
	 * Sent with each request; fillList also reads it to choose between replacing and appending
	 * rows.
	 */
	int page = 1;

	@Override
	public void initViews() {
		initTitle("我的报修记录");
		setContentView(R.layout.activity_baoxiu_rember);
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		recordAdapter = new RepairEvaluationAdapter(this, records);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setAdapter(recordAdapter);
	}

	@Override
	public void initData() {
		listView.setOnRefreshListener(new RepairRecordRefreshListener(this));
		userId = getPrefString("uid");
		// The records cached by the last answer are shown at once; the list is then fetched again.
		try {
			if (!isEmptyString(getPrefString(userId + "repair"))) {
				// Type 0, so a cached answer with an empty list shows no toast.
				fillList(new JSONObject(getPrefString(userId + "repair")), 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		loadRepairList(1);
	}

	/**
	 * 获取报修记录
	 *
	 * @param type 为1时显示加载框，没有更多记录时提示
	 */
	void loadRepairList(int type) {
		if (type == 1) {
			showEmptyProgress();
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", getPrefString("uid"));
		params.put("page", page + "");
		apiHelper.ajax(APPContext.indexUrl + "repair_listuser", params, JSONObject.class, new RepairSubmitResponseHandler(this, type));
	}

	/**
	 * Page 1 replaces the rows and later pages append; an empty page leaves them as they are.
	 */
	void fillList(JSONObject response, int type) {
		JSONArray list = response.optJSONArray("list");
		// optJSONArray gives null when "list" is absent or not an array; both cases count as no
		// more records.
		if (list == null || list.length() == 0) {
			if (type == 1) {
				showToastRes(R.string.mygdl);
			}
			return;
		}
		// With page 2 and ten entries, the ten new rows go after the ones already shown.
		if (page == 1) {
			records.clear();
		}
		for (int i = 0; i < list.length(); i++) {
			records.add(baoxiu_two_Fragment.repairRecord(list.optJSONObject(i)));
		}
		recordAdapter.notifyDataSetChanged();
	}

	@Override
	public void handleMessage2(Message msg) {
	}
}
