/*
 * Searches the progress history for the number typed into msNumInput and submits edits for that
 * number. search() resets paging and clears the list. loadHistory() then posts the shared params
 * map, with uid and page added, to the history endpoint, and MaintenanceSearchLoadCallback handles
 * the reply. Pull-to-refresh at either end goes through MaintenanceSearchRefreshListener.
 * submitEdit posts a separate map to the edit endpoint. A "data" extra on the intent prefills the
 * number and starts a search at once.
 */
package com.seldadex.xidi.activity;

import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseActivity;
import com.seldadex.xidi.adapter.MaintenanceSearchAdapter;
import com.eg.laundry.widget.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Activity_maintenancesearch extends BaseActivity {

	@ViewInject(R.id.ms_num)
	EditText msNumInput;
	@ViewInject(R.id.ms_search)
	Button searchButton;
	
	@ViewInject(R.id.gs_item)
	TextView itemText;
	@ViewInject(R.id.gs_kzms)
	EditText kzmsInput;
	@ViewInject(R.id.gs_kfms)
	EditText kfmsInput;
	@ViewInject(R.id.gs_loc)
	TextView locationText;
	@ViewInject(R.id.gs_xh)
	EditText xhInput;
	@ViewInject(R.id.bt_save)
	Button saveButton;
	@ViewInject(R.id.layout)
	LinearLayout contentLayout;
	@ViewInject(R.id.gs_fenxiang)
	TextView buildingText;
	
	MyListView listView;
	MaintenanceSearchAdapter historyAdapter;
	PullToRefreshScrollView scrollView;
	/**
	 * Page number sent with each history request; search() resets it to 1.
	 */
	int page=1;
	/**
	 * Backing list handed to MaintenanceSearchAdapter. It is cleared in place rather than
	 * replaced, because a new list would leave the adapter on the old one.
	 */
	ArrayList<HashMap<String, String>> historyList=new ArrayList<HashMap<String,String>>();
	/**
	 * Shared request map. The washsn value set by search() stays in it for later loadHistory
	 * calls, so paging keeps the last searched number.
	 */
	Map<String, Object> params=new HashMap<String, Object>();

	@Override
	public void initViews() {
		initTitle("查询");
		setContentView(R.layout.activity_maintenancesearch);
		scrollView=(PullToRefreshScrollView) findViewById(R.id.sc_refresh);
		listView=(MyListView) findViewById(R.id.listview);
		// The fields are filled here with findViewById; this class makes no injection call.
		msNumInput=(EditText) findViewById(R.id.ms_num);
		searchButton=(Button) findViewById(R.id.ms_search);
		itemText =(TextView) findViewById(R.id.gs_item);
		kzmsInput=(EditText) findViewById(R.id.gs_kzms);
		kfmsInput=(EditText) findViewById(R.id.gs_kfms);
		locationText=(TextView) findViewById(R.id.gs_loc);
		buildingText=(TextView) findViewById(R.id.gs_fenxiang);
		xhInput=(EditText) findViewById(R.id.gs_xh);
		saveButton=(Button) findViewById(R.id.bt_save);
		contentLayout=(LinearLayout) findViewById(R.id.layout);
		setupList();
	}

	@Override
	public void initData() {
		// Runs after initViews has built the list, so search() can clear historyList and request
		// page 1 immediately.
		if(getIntent().getStringExtra("data")!=null){
			msNumInput.setText(getIntent().getStringExtra("data"));
			search();
		}
		saveButton.setOnClickListener(new MaintenanceSearchClickListener2(this));
		searchButton.setOnClickListener(new MaintenanceSearchClickListener(this));
		
	}
	private void setupList() {
		historyAdapter = new MaintenanceSearchAdapter(this, historyList);
		// BOTH lets the user pull from the top as well as from the bottom.
		scrollView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setAdapter(historyAdapter);
		scrollView.setOnRefreshListener(new MaintenanceSearchRefreshListener(this));
		
	}
	
	public void search(){
		params.put("washsn", getTrimmedText(msNumInput));
		// A new search starts from page 1 with an empty list, so earlier results never mix with
		// those for the new number.
		page=1;
		historyList.clear();
		loadHistory();
	}
	
	protected void loadHistory() {
		params.put("uid", getSeldadexPrefString("uid"));
		// The page is sent as a string; for example, page 1 goes as "1".
		params.put("page", ""+page);
		showEmptyProgress();
		apiHelper.ajax(APPContext.indexUrl + "history_progress",params, JSONObject.class, new MaintenanceSearchLoadCallback(this));
	}

	@Override
	public void handleMessage2(Message msg) {
		
	}
	final void submitEdit(){
		showEmptyProgress();
		// This local map shadows the field, so the edit request carries neither page nor washsn;
		// the number goes as sn instead.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("uid", getSeldadexPrefString("uid"));
		params.put("t", getTrimmedText(xhInput));
		params.put("k", getTrimmedText(kzmsInput));
		params.put("d", getTrimmedText(kfmsInput));
		params.put("sn", getTrimmedText(msNumInput));
		apiHelper.ajax(APPContext.indexUrl + "ediwas", params, JSONObject.class, new MaintenanceSearchSubmitCallback(this));
	
	}

}
