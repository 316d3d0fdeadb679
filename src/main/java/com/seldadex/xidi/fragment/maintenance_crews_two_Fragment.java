/*
 * Repair confirmation list for maintenance crews. On first creation it builds RepairConfirmAdapter
 * over items with a SearchItemCallback and enables pull-to-refresh from both ends through
 * TwoRefreshListener. It then loads repair_list of type "1" for the stored uid and the current
 * page. Replies go to TwoRepairListCallback along with the dialog flag.
 */
package com.seldadex.xidi.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.inject.ViewInjector;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseFragment;
import com.seldadex.xidi.adapter.RepairConfirmAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class maintenance_crews_two_Fragment extends BaseFragment {
	@ViewInject(R.id.listview)
	PullToRefreshListView listView;
	RepairConfirmAdapter adapter;
	ArrayList<HashMap<String, String>> items=new ArrayList<HashMap<String, String>>();
	int page = 1;
	/**
	 * A single map is kept as a field, so each request overwrites the same three keys rather than
	 * building a new map.
	 */
	Map<String, Object> params=new HashMap<String, Object>();
	private View rootView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Setup and the first load run only once; later calls return the same view, detached from
		// any old parent first.
		if(rootView==null){
			rootView = inflater.inflate(R.layout.activity_maintenance2, container, false);			
			ViewInjector.a(this, rootView);
			ensureLoadingDialog();
		}

		ViewGroup mParent = (ViewGroup) rootView.getParent();

		if (mParent != null) {
			mParent.removeView(rootView);
		}
		
		return rootView;
	}


	private void ensureLoadingDialog() {
		setupAdapter();
		// The first load passes 0, so no dialog is shown, and the page is still 1 from the field
		// initializer.
		loadRepairs(0);
	}

	private void setupAdapter() {
		adapter=new RepairConfirmAdapter(getActivity(), items, new SearchItemCallback(this));
		
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new TwoRefreshListener(this));
	}

	/**
	 * The page value is read when this is called, so a caller that moves to another page must
	 * change page before calling; a dialog value of 1 shows the blank loading dialog.
	 */
	protected void loadRepairs(final int dialog) {
		params.put("uid", getPreference("uid"));
		params.put("page", ""+page);
		params.put("type", "1");
		
		if(dialog==1){
			showLoadingDialogBlank();
		}
		HttpHelper.ajax(APPContext.indexUrl
				+ "repair_list", params,
				JSONObject.class, new TwoRepairListCallback(this,dialog));
	}
}
