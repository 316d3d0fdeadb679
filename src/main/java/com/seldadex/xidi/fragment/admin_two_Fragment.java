/*
 * Shows a paged advice list from the "advice_lists_s" endpoint through ReplyAdapter, without
 * admin2_one_Fragment's activity-result and resume reloads. ensureLoadingDialog shows the blank
 * loading dialog and posts the uid, the current page and type "1", and AdminTwoLoadCallback
 * handles the reply. initListView calls it when the view is first built.
 */
package com.seldadex.xidi.fragment;

import android.annotation.SuppressLint;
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
public class admin_two_Fragment extends BaseFragment {
	private View rootView;
	@ViewInject(R.id.listview) PullToRefreshListView listView;
	/**
	 * Read by ensureLoadingDialog but never changed in this class.
	 */
	int page = 1;
	ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
	com.seldadex.xidi.adapter.ReplyAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(rootView == null){
			// Inflated only on the first call; later calls return the same view after detaching it
			// from any old parent.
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
	

	private void initListView() {
		adapter = new com.seldadex.xidi.adapter.ReplyAdapter(getActivity(), dataList);
		listView.setAdapter(adapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// BOTH lets the list be pulled down and up, and both gestures go to
		// AdminTwoRefreshListener.
		listView.setOnRefreshListener(new AdminTwoRefreshListener(this));
		ensureLoadingDialog();
	}
	
	
	/**
	 * 加载列表数据（分页）。
	 */
	public void ensureLoadingDialog() {
		showLoadingDialogBlank();
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// A fresh map per call, so each request carries exactly these three parameters.
		paramsMap.put("uid", getPreference("uid"));
		paramsMap.put("page", page + "");
		paramsMap.put("type", "1");
		
		aQuery.ajax(APPContext.indexUrl + "advice_lists_s", paramsMap, JSONObject.class, new AdminTwoLoadCallback(this));
	}
	
	
}
