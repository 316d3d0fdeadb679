/*
 * Paged list of a crew member's uploaded progress. repair_list is requested with the stored uid
 * and the current page, and the reply goes to RepairListCallback2 along with the dialog flag.
 * UploadProgressAdapter is built over the items list, in a pull-to-refresh list that takes pulls
 * from both ends through ThreeRefreshListener. The view, adapter and first load are set up only
 * once. Any activity result resets to page 1 and reloads with a loading dialog.
 */
package com.seldadex.xidi.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.inject.ViewInjector;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseFragment;
import com.seldadex.xidi.adapter.UploadProgressAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class maintenance_crews_three_Fragment extends BaseFragment {
	@ViewInject(R.id.mt_listview)
	PullToRefreshListView listView;

	UploadProgressAdapter adapter;
	/**
	 * The adapter is handed this same list, so changes made to items are what the list view shows
	 * once the adapter is notified.
	 */
	ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
	int page = 1;
	private View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		if(rootView==null){
			rootView=inflater.inflate(R.layout.activity_maintenance3, null);
			ViewInjector.a(this, rootView);
			ensureLoadingDialog();
			// The first load passes 0, so no loading dialog is shown over the freshly created
			// screen.
			loadList(0);
		}

		ViewGroup mParent = (ViewGroup) rootView.getParent();

		if (mParent != null) {
			mParent.removeView(rootView);
		}
		
		return rootView;
	}
	
	private void ensureLoadingDialog() {
		adapter = new UploadProgressAdapter(getActivity(), items);

		listView.setAdapter(adapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new ThreeRefreshListener(this));

	}

	public void onResume() {
		super.onResume();
	}

	/**
	 * Whatever the request or result code, the list restarts from page 1 and reloads with the
	 * dialog shown.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		this.page = 1;
		loadList(1);
	}

	/**
	 * A value of 1 shows the blank loading dialog; the same value is also passed on to
	 * RepairListCallback2.
	 */
	public void loadList(int dialog) {
		if (dialog == 1) {
			showLoadingDialogBlank();
		}

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", getPreference("uid"));
		// The page is read as it stands and sent as text; for example, page 2 is sent as "2".
		params.put("page", "" + page);

		HttpHelper.ajax(APPContext.indexUrl
				+ "repair_list", params,
				JSONObject.class,
				new RepairListCallback2(this, dialog));
	}


}
