/*
 * Lists the user's consumption records page by page. On first creation the view is inflated, the
 * adapter and refresh listener are set up and page 1 is requested from the "consumption" endpoint.
 * Later loads go through loadConsumption with the shared page counter, and
 * RecordListResponseHandler receives each reply.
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
public class account_two_Fragment extends BaseFragment{
	private View rootView;
	/**
	 * Sent as "page"; loadConsumption reads it but never changes it.
	 */
	int page = 1;
	@ViewInject(R.id.listview) PullToRefreshListView listView;
	com.seldadex.xidi.adapter.AccountAdapter listAdapter;
	/**
	 * Row data handed to AccountAdapter in initListView.
	 */
	ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String,String>>();
	
	/**
	 * Reused for every request; each call overwrites "uid" and "page", so the current page is
	 * always sent.
	 */
	Map<String, Object> requestParams = new HashMap<String, Object>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(rootView == null){
			rootView = inflater.inflate(R.layout.activity_account_consume, container, false);
			app.inject.ViewInjector.inject(this, rootView);
			ensureLoadingDialog();
			initListView();
			loadConsumption(0);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
 
		return rootView;
	}
	
	private void ensureLoadingDialog() {
	}
	
	/**
	 * 初始化消费记录列表视图，包括适配器初始化、刷新监听器设置。
	 */
	private void initListView() {
		listAdapter = new com.seldadex.xidi.adapter.AccountAdapter(getActivity(), dataList);
		// Mode BOTH enables pull-down and pull-up on the same list, and both are delivered to
		// AccountRefreshListener.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setAdapter(listAdapter);
		listView.setOnRefreshListener(new AccountRefreshListener(this));
	}

	
	
	/**
	 * 加载消费记录列表。
	 * @param type 加载类型，为1时显示加载框
	 */
	protected void loadConsumption(int type) {
		requestParams.put("uid", getPreference("uid"));
		requestParams.put("page", page + "");
		
		// Type 0, used by the first load, sends the request without the blank loading dialog.
		if(type == 1)
			showLoadingDialogBlank();
		
		aQuery.ajax(APPContext.indexUrl + "consumption", requestParams, JSONObject.class,
				new RecordListResponseHandler(this, type));
	}
	
	
	
	
}
