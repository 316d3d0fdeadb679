/*
 * Shows a paged list of advice entries from the "advice_lists_s" endpoint through ReplyAdapter.
 * ensureLoadingDialog does the loading: it shows the blank loading dialog, requests the current
 * page with type "1", and AdviceListResponseHandler handles the reply. It runs when the view is
 * first built, after an activity result with resultCode 2, and on resume when
 * APPContext.pendingState is 2.
 */
package com.seldadex.xidi.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class admin2_one_Fragment extends BaseFragment {
	private View rootView;
	@ViewInject(R.id.listview) PullToRefreshListView listView;
	int page = 1;
	ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
	com.seldadex.xidi.adapter.ReplyAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(rootView == null){
			rootView = inflater.inflate(R.layout.activity_garmentfranchisor2, container, false);
			app.inject.ViewInjector.inject(this, rootView);
			initListView();
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
		return rootView;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The "@1" suffix separates these entries from admin2_two_Fragment's "@2" under the same
		// "aaa" tag.
		logDebugError("aaa", resultCode+"@1");
		// Only resultCode 2 reloads, with the page unchanged; requestCode is ignored.
		switch (resultCode) {
		case 2:
			ensureLoadingDialog();
			break;
		default:
			break;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// A pendingState of 2 (a forward succeeded) restarts from the first page once.
		if (APPContext.pendingState == 2) {
			// Cleared before reloading so later resumes do not reload again.
			APPContext.pendingState = 0;
			page = 1;
			ensureLoadingDialog();
		}
	}
	private void initListView() {
		adapter = new com.seldadex.xidi.adapter.ReplyAdapter(getActivity(), dataList);
		listView.setAdapter(adapter);
		// BOTH enables pull-down and pull-up, both handled by PullToRefreshListener.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshListener(this));
		
		// Called after the adapter and listener are attached, so the list is ready before the
		// first request goes out.
		ensureLoadingDialog();
	}
	
	
	/**
	 * 加载列表数据（分页）。
	 */
	public void ensureLoadingDialog() {
		showLoadingDialogBlank();
		
		// A new map per call, so each request carries only uid, page and type.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("uid", getPreference("uid"));
		paramsMap.put("page", page + "");
		paramsMap.put("type", "1");
		
		aQuery.ajax(APPContext.indexUrl + "advice_lists_s", paramsMap, JSONObject.class, new AdviceListResponseHandler(this));
	}
	
	
}
