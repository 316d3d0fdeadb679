/*
 * Complaint and suggestion screen: a paged list of past submissions with pull-to-refresh, headed
 * by a form with a required text and photos. The form layout is inflated as a list header and
 * injected separately. photoPaths keeps a "camera_default" entry as the add tile, and
 * ActivitySelectPhoto hands back a new list. On submit, PhotoUploadTask compresses each real photo
 * off the UI thread into streams keyed "avater" plus an index. submitAdvice then adds uid and
 * content and posts everything to "add_advice". List pages come from "advice_list" and are merged
 * in parseList.
 */
package com.seldadex.xidi.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseActivity;
import com.seldadex.xidi.adapter.SuggestAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import imagecompress.ImageCompressor;
import app.inject.ViewInjector;
import com.seldadex.xidi.adapter.PhotoGridAdapter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_mysuggest extends BaseActivity {
	@ViewInject(R.id.my_myinformation)
	LinearLayout myInformationLayout;
	@ViewInject(R.id.suggest_toushu) //投诉的必填项
	EditText contentEdit;
	@ViewInject(R.id.myGrid) //选择图片
	GridView picGrid;
	@ViewInject(R.id.maxpic)
	TextView maxPicView;

	private PhotoGridAdapter photoAdapter;
	private SuggestAdapter suggestAdapter;
	private static final int REQUEST_SELECT_PHOTO = 100;
	/**
	 * Passed to the photo picker as "maxSel".
	 */
	private int maxSelect = 4;
	/**
	 * Seeded with the "camera_default" entry; compressPhotos skips any path containing that text,
	 * so it is never uploaded.
	 */
	ArrayList<String> photoPaths = new ArrayList<String>();

	/**
	 * Folder where ImageCompressor writes the compressed copies.
	 */
	private String cacheDir = Environment.getExternalStorageDirectory()
			.getPath() + "/TakePhotoCaches/";

	View headerView;
	PullToRefreshListView listView;
	/**
	 * page is sent with each "advice_list" request; parseList clears the list only when page is 1.
	 */
	int page = 1, photoCount;
	String uid;// 用户id
	private ArrayList<HashMap<String, String>> suggestList = new ArrayList<HashMap<String, String>>();
	Map<String, Object> params = new HashMap<String, Object>();  //参数

	@Override
	public void handleMessage2(Message msg) {

	}

	@Override
	public void initViews() {
		initTitle(getString(R.string.tsjy));
		setContentView(R.layout.activity_maintenancesearch1);
		headerView = LayoutInflater.from(this).inflate(
				R.layout.activity_mysuggest, null);
		// The annotated form views live in headerView, not in the content layout, so injection
		// runs against headerView.
		ViewInjector.injectView(this, headerView);
		listView = (PullToRefreshListView) findViewById(R.id.listview);

		((ListView) listView.getRefreshableView())
				.addHeaderView(headerView);

		// The placeholder is added before the adapter is built, so the grid first shows only the
		// add tile.
		photoPaths.add("camera_default");
		photoAdapter = new PhotoGridAdapter(this,
				photoPaths);
		picGrid.setAdapter(photoAdapter);

		ensureProgressDialog();
		uid = getPrefString("uid");
		// When APPContext.jsonData holds a cached response it is shown at once; both branches then
		// fetch page 1 fresh with mode 0.
		if (APPContext.jsonData != null) {
			parseList(APPContext.jsonData, 0);
			loadList(0);
		} else {
			loadList(0);
		}
	}

	private void ensureProgressDialog() {
		suggestAdapter = new SuggestAdapter(this,
				suggestList);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setAdapter(suggestAdapter);
		listView.setOnRefreshListener(new SuggestRefreshListener(this));
	}

	protected void loadList(int mode) {
		// Mode 1 shows the empty progress indicator and the "no more" toast; mode 0 shows neither.
		if (mode == 1) {
			showEmptyProgress();
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", getPrefString("uid"));
		params.put("page", page + "");
		apiHelper.ajax(APPContext.indexUrl + "advice_list", params,
				JSONObject.class, new SuggestListCallback(this, mode));
	}

	void parseList(JSONObject response, int mode) {
//		返回的是  "list" 数组对象
		JSONArray array = response.optJSONArray("list");
		// A missing or empty "list" keeps the current rows, and shows a toast only in mode 1.
		if (array == null || array.length() == 0) {
			if (mode == 1) {
				showToastRes(R.string.mygdl);
			}
		} else {
			// Page 1 replaces the rows; later pages append, so a second page of 10 after a first
			// of 10 leaves 20 rows.
			if (page == 1) {
				suggestList.clear();
			}
			for (int i = 0; i < array.length(); i++) {
				JSONObject temp = array.optJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("id", temp.optString("id"));
				map.put("uid", temp.optString("uid")); // 用户的id
				map.put("content", temp.optString("content")); // 所投诉的内容
				map.put("addtime", temp.optString("add_time")); //投诉时间
				map.put("phone", temp.optString("phone")); //电话
				map.put("bycomplaint", temp.optString("bycomplaint")); //被投诉人
				// Stores the reply array as JSON text; when it is absent, string concatenation
				// stores the text "null".
				map.put("reply", temp.optJSONArray("reply") + ""); //回复内容

				suggestList.add(map);

			}

			suggestAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void initData() {
		// 图片选择
		picGrid.setOnItemClickListener(new SuggestImageItemClickListener(this));
	}

	@OnClick(2131362078)
	private void showPopupMenu(View view) {
		// Content is required; a blank entry shows a toast and no upload starts.
		if (isEmptyString(getTrimmedText(contentEdit))) {
			showToastAndCheckLogin(getStringRes(R.string.qtxwzxx));
		} else {
			if (photoPaths.size() > 0) {
				new PhotoUploadTask().execute();
			} else {
				showToastAndCheckLogin("请选择图片");
			}
		}
	}
	
	//跳转到选择图片界面
	final void setupWindow() {
		Intent intent = new Intent(getApplicationContext(),
				ActivitySelectPhoto.class);
		// Sends the current list, placeholder included, so the picker can show what is already
		// chosen.
		intent.putExtra("dataList", photoPaths);
		intent.putExtra("maxSel", maxSelect);
		startActivityForResult(intent, REQUEST_SELECT_PHOTO);
	}
	
	//从选择图片界面返回
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// A result with request code 300 and "del" true removes the returned path and restores the
		// placeholder. maxPicView shows again once only the placeholder is left.
		if (arg1 == RESULT_OK && arg0 == 300) {
			if (arg2.getBooleanExtra("del", false)) {
				photoPaths.remove(arg2.getStringExtra("path"));
				if (photoPaths.size() == 1
						&& photoPaths.contains("camera_default")) {
					showView(maxPicView);
				}
				if (!photoPaths.contains("camera_default")) {
					photoPaths.add("camera_default");
				}
				photoAdapter.notifyDataSetChanged();
			}

		}
		// The picker's result replaces the whole list with "dataList"; more than one entry hides
		// maxPicView.
		if (arg0 == REQUEST_SELECT_PHOTO && arg1 == RESULT_OK) {
			Bundle b = arg2.getExtras();
			@SuppressWarnings("unchecked")
			ArrayList<String> paths = (ArrayList<String>) b
					.getSerializable("dataList");
			if (null != paths) {
				photoPaths.clear();
				photoPaths.addAll(paths);
				if (photoPaths.size() > 1) {
					hideView(maxPicView);
				}
				photoAdapter.notifyDataSetChanged();
			}
		}
	}
	
	//读取文件字节
	private byte[] readFileBytes(String filePath) {
		// Reads the whole file in 1000-byte chunks into memory; returns null when the file is
		// missing or a read fails.
		byte[] buffer = null;
		try {
			
			// 创建文件对象
			File file = new File(filePath);
			FileInputStream fileInputStream = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
//			内存中分配空间
			byte[] b = new byte[1000];
			int n;
			while ((n = fileInputStream.read(b)) != -1) {
				bos.write(b, 0, n);
			}
			fileInputStream.close();
			bos.close();
			buffer = bos.toByteArray();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buffer;
	}

	/**
	 * The map arrives holding only the image streams; uid and the trimmed content are added here
	 * before posting.
	 */
	private void submitAdvice(HashMap<String, Object> params) {
		showProgressMessage("正在提交...");
		params.put("uid", getPrefString("uid"));
		params.put("content", getTrimmedText(contentEdit));

		Log.e("params", params.toString());

		apiHelper.ajax(APPContext.indexUrl + "add_advice", params,
				JSONObject.class, new SuggestSubmitCallback(this));
	}

	class PhotoUploadTask extends AsyncTask<String, Integer, HashMap<String, Object>> {
		@Override
		protected HashMap<String, Object> doInBackground(String... params) {
			return compressPhotos(params);
		}

		@Override
		protected void onPostExecute(HashMap<String, Object> result) {
			finishUpload(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressMessage(getStringRes(R.string.zztj));
		}

		/**
		 * Keys use each photo's index in photoPaths. With ["camera_default", a, b], a and b are
		 * sent as avater1 and avater2. Each photo is compressed with quality 60 into cacheDir
		 * before it is read.
		 */
		protected HashMap<String, Object> compressPhotos(String... params) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			for (int i = 0; i < photoPaths.size(); i++) {
				if (!photoPaths.get(i).contains("camera_default")) {
					try {
						map.put("avater" + i,
								new ByteArrayInputStream(
										readFileBytes(ImageCompressor
												.compress(getApplicationContext(),
														new File(photoPaths.get(i)),
														cacheDir, 60, false))));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
			return map;
		}

		protected void finishUpload(HashMap<String, Object> result) {
			super.onPostExecute(result);
			// Runs on the UI thread after doInBackground; it swaps the progress dialog for the
			// submit one that submitAdvice shows.
			dismissProgress();
			submitAdvice(result);
		}

	}
}
