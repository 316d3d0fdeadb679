/*
 * Shows a paged repair list from the "repair_list" endpoint through AdminOrderAdapter.
 * ensureLoadingDialog does the loading: it shows the blank loading dialog and posts the uid, the
 * current page and type "1", and Admin2TwoLoadCallback handles the reply. It runs when the view is
 * first built and again after any activity result with resultCode 2.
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
public class admin2_two_Fragment extends BaseFragment {
	private View rootView;
	@ViewInject(R.id.listview) PullToRefreshListView listView;
	/**
	 * Read by ensureLoadingDialog but never changed in this class.
	 */
	int page = 1;
	ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
	com.seldadex.xidi.adapter.AdminOrderAdapter adapter;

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
		// The "@2" suffix separates these entries from admin2_one_Fragment's "@1" under the same
		// tag.
		logDebugError("aaa", resultCode+"@2");
		switch (resultCode) {
		// Only resultCode 2 reloads, keeping the current page; requestCode is ignored.
		case 2:
			ensureLoadingDialog();
			break;
		default:
			break;
		}
	}



	private void initListView() {
		adapter = new com.seldadex.xidi.adapter.AdminOrderAdapter(getActivity(), dataList);
		listView.setAdapter(adapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new Admin2TwoRefreshListener(this));
		// Runs after the adapter and listener are set, so the list is ready before the first
		// request goes out.
		ensureLoadingDialog();
	}
	
	
	/**
	 * 加载列表数据（分页）。
	 */
	public void ensureLoadingDialog() {
		showLoadingDialogBlank();
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("uid", getPreference("uid"));
		paramsMap.put("page", page + "");
		paramsMap.put("type", "1");
		
		aQuery.ajax(APPContext.indexUrl + "repair_list", paramsMap, JSONObject.class, new Admin2TwoLoadCallback(this));
	}
	
	
}
