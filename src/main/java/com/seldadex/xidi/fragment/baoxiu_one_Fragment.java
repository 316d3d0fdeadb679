/*
 * Form fragment that keeps one inflated view across recreations. It holds a date, a wash number, a
 * spinner and up to four photos, plus a pageable list of the user's past records. Photos live as
 * paths in photoPaths, alongside a "camera_default" placeholder entry. Edits from the photo
 * selector and delete requests arrive through onActivityResult, which onResume can also replay
 * from APPContext. Submitting compresses the photos on a worker thread and then posts them with
 * the form fields to log_consume. History comes page by page from repair_listuser and is merged
 * into records by showRecords.
 */
package com.seldadex.xidi.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.ActivitySelectPhoto;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseFragment;
import com.seldadex.xidi.adapter.RepairEvaluationAdapter;
import com.eg.laundry.widget.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class baoxiu_one_Fragment extends BaseFragment{

	/**
	 * These request codes are matched in onActivityResult and onResume; results with any other
	 * code are ignored.
	 */
	private static final int REQUEST_SELECT_PHOTO = 0x0b;
	private static final int REQUEST_PHOTO_DELETE = 0x16;
	private View rootView;
	private PhotoGridAdapter photoAdapter;
	private RepairEvaluationAdapter recordAdapter;
	@ViewInject(R.id.bx_time)
	EditText dateField;
	@ViewInject(R.id.bx_word)
	EditText wordField;
	@ViewInject(R.id.bx_num)
	EditText numberField;
	@ViewInject(R.id.bx_submit)
	Button submitButton;
	@ViewInject(R.id.baoxiu_prograss)
	TextView progressText;
	@ViewInject(R.id.tv_baoxiu_rember)
	TextView reminderText;
	@ViewInject(R.id.baoxiu_spinner)
	Spinner spinner;
	@ViewInject(R.id.baoxiu_myGrid1)
	GridView photoGrid;
	@ViewInject(R.id.maxpic)
	TextView maxPicText;
	int year;
	int month;
	int day;
	MyListView listView;
	@ViewInject(R.id.bx_listview1)
	MyListView recordList;
	@ViewInject(R.id.wxy_pullscrollview)
	PullToRefreshScrollView refreshScrollView;
	String userId;
	ArrayAdapter<String> spinnerAdapter;
	ArrayList<String> spinnerItems;
	String[] spinnerArray;
	Intent intent;
	private int maxSelect = 4;
	/**
	 * Paths shown in the grid, which may include the "camera_default" placeholder; PhotoUploadTask
	 * skips that entry.
	 */
	ArrayList<String> photoPaths = new ArrayList<String>();
	/**
	 * Output folder for compressed copies, computed from external storage when the fragment is
	 * constructed.
	 */
	private String cacheDir = Environment.getExternalStorageDirectory().getPath() + "/TakePhotoCaches/";
	/**
	 * Current history page; a value of 1 makes showRecords replace records rather than append to
	 * them.
	 */
	int page = 1;
	private ArrayList<HashMap<String,String>> dataList = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String,String>> records = new ArrayList<HashMap<String,String>>();
	private HashMap<String,String> params = new HashMap<String, String>();
	int clickCount = 0;
	String dateText = "";
	String numText = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated and wired only once; later calls return the same tree, so the form
		// and the lists keep their contents.
		if(rootView==null)
		{
			rootView = inflater.inflate(R.layout.activity_tab_baoxiu1, null);
			ViewInjector.inject(this, rootView);
			initViews();
			initRecordList();
			initSpinnerData();
			userId = getPreference("uid");
			// Type 0 loads the first history page with no dialog and no empty-list toast.
			loadRecords(0);
		}

		// Android throws when a view that already has a parent is added again, so the reused root
		// is detached from its old container.
		ViewGroup parent = (ViewGroup)rootView.getParent();
		if(parent != null)
		{
			parent.removeView(rootView);
		}

		reminderText.setOnClickListener(new BaoxiuOneClickListener(this));
		// The number field is reset from the "num" preference on every view creation.
		numText = getPreference("num");
		// Rebuilds the date text from the year, month and day fields each time, overwriting what
		// dateField showed; initViews sets those fields on first creation.
		if(year!=0)
		{
			dateText = year+"-"+month+"-"+day;
		}
		dateField.setText(dateText);
		numberField.setText(numText);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if(APPContext.getInstance().launchIntent != null)
		{
			// counterA and counterB are passed in as the request and result codes, so a stored
			// result is handled like a direct delivery.
			onActivityResult(APPContext.getInstance().counterA, APPContext.getInstance().counterB, APPContext.getInstance().launchIntent);
			// A result of this page is applied once; replaying it on a later resume would undo
			// later changes (a deleted photo coming back).
			if(APPContext.counterA == REQUEST_SELECT_PHOTO || APPContext.counterA == REQUEST_PHOTO_DELETE)
				APPContext.launchIntent = null;
		}
	}

	public void ensureLoadingDialog() {

	}

	private void initSpinnerData() {
		requestSpinnerData();

	}

	private void requestSpinnerData() {
		Map<String,String> params = new HashMap<String,String>();
		params.put("uid", getPreference("uid"));
		// The local R.array.wrong entries stay in the spinner until a reply swaps its adapter.
		httpHelper.ajax(APPContext.indexUrl+"get_went", params, JSONObject.class, new BaoxiuOneResponseCallback(this));

	}

	void populateSpinner(JSONObject response) {
		// Only code "1" replaces the spinner entries; the new adapter is backed by spinnerArray,
		// and spinnerItems receives the same strings.
		if(response.optString("code").equals("1"))
		{
			JSONArray array = response.optJSONArray("data");
			spinnerItems = new ArrayList<String>();
			spinnerArray = new String[array.length()];
			for(int i=0;i<array.length();i++)
			{
				spinnerItems.add(array.optString(i));
				spinnerArray[i] = array.optString(i);
			}
			spinnerAdapter = new ArrayAdapter<String>(getActivity(),
					android.R.layout.simple_spinner_item, spinnerArray);
			spinnerAdapter.setDropDownViewResource(R.layout.spinner_layout);//设置下拉框布局样式
			this.spinner.setAdapter(spinnerAdapter);
		}else{
			showToastAndCheckLogin(""+response.optString("msg"));
		}

	}
	@OnClick({ R.id.bx_time, R.id.bx_date_button })
	public void onDateClick(View view) {
		// Opens at today's date; Calendar.MONTH is zero-based, which is what DatePickerDialog
		// expects, and these locals shadow the fields of the same role.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int moth = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		DatePickerDialog dialog = new DatePickerDialog(getActivity(),
				AlertDialog.THEME_HOLO_LIGHT, new DateSetListener(this), year, moth, day);
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "cancle", new DismissClickListener(this));
		dialog.show();
	}

	@OnClick(R.id.bx_num)
	public void onNumberClick(View view) {
		clickCount++;
		numberField.setFocusable(true);
		numberField.setFocusableInTouchMode(true);
		numberField.requestFocus();
		//打开软键盘
		((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(numberField, InputMethodManager.SHOW_FORCED);

	}

	@SuppressLint("NewApi")
	private void initViews() {

		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// Calendar months are zero-based, so the +1 gives calendar numbering; the text is not
		// padded, so month 3, day 5 ends in "-3-5".
		month = calendar.get(Calendar.MONTH)+1;
		day = calendar.get(Calendar.DATE);
		dateText = year+"-"+month+"-"+day;
		numText = getPreference("num");
		logDebugError("date+++++++", dateText);
		dateField.setText(dateText);
		numberField.setText(numText);

		// The placeholder is added once, and only while fewer than four entries exist.
		if(!photoPaths.contains("camera_default")&&photoPaths.size()<4)
		{
			photoPaths.add("camera_default");
		}
		photoAdapter = new PhotoGridAdapter(getActivity(),photoPaths);

		photoGrid.setAdapter(photoAdapter);

		submitButton.setOnClickListener(new RefundClickListener(this));
		photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));

		String[] items = this.getResources().getStringArray(R.array.wrong);
		spinnerAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, items);
		spinnerAdapter.setDropDownViewResource(R.layout.spinner_layout);//设置下拉框布局样式
		this.spinner.setAdapter(spinnerAdapter);
		// setDropDownWidth exists only from API 16, hence the version check.
		if(Build.VERSION.SDK_INT >= 16)
			this.spinner.setDropDownWidth(getScreenWidth());
	}

	//打开图片选择器
	final void openPhotoSelector()
	{
		Intent intent = new Intent(getActivity().getApplicationContext(),ActivitySelectPhoto.class);
		// The whole list, placeholder included, goes to the selector, and its result is read back
		// under the same dataList key.
		intent.putExtra("dataList", photoPaths);
		intent.putExtra("maxSel", maxSelect);
		startActivityForResult(intent, REQUEST_SELECT_PHOTO);
	}

	//选择图片后返回处理
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==getActivity().RESULT_OK) {
			if (requestCode == REQUEST_PHOTO_DELETE) {//如果是删除操作
				boolean delete = data.getBooleanExtra("del",false);
				if (delete) {
					String path = data.getStringExtra("path");

					// For example, [a, camera_default] minus a leaves [camera_default], so
					// maxPicText shows again; the placeholder is appended if it is missing.
					photoPaths.remove(path);
					if(photoPaths.size()==1&&photoPaths.contains("camera_default"))
					{
						showView(maxPicText);
					}
					if(!photoPaths.contains("camera_default")){
						photoPaths.add("camera_default");
					}
					photoAdapter.notifyDataSetChanged();//通知数据
				}
			}
		}

		// The returned list replaces photoPaths entirely, and more than one entry hides
		// maxPicText.
		if(requestCode == REQUEST_SELECT_PHOTO && resultCode==getActivity().RESULT_OK)
		{
			@SuppressWarnings("unchecked")
			ArrayList<String> photos=(ArrayList<String>) data.getExtras().getSerializable("dataList");
			if(photos != null)
			{
				photoPaths.clear();
				photoPaths.addAll(photos);
				if(photoPaths.size()>1)
				{
					hideView(maxPicText);
				}
				photoAdapter.notifyDataSetChanged();
			}
		}
	}

	final void submitWashRecord()
	{
		// Posts the wash number as typed, without the zero padding that submitWithPhotos adds, and
		// sends no photos.
		showLoadingDialogById(R.string.zztj);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("uid", getPreference("uid"));
		params.put("washsn", getEditTextValue(numberField));
		params.put("spendingtime", getEditTextValue(dateField));
		httpHelper.ajax(APPContext.indexUrl+"log_consume", params, JSONObject.class, new RepairDetailCallback(this));
	}

	//读取图片文件字节数组
	private byte[] readFileBytes(String filePath)
	{
		// Reads the whole file into memory in 1000-byte chunks; on a missing file or a read error
		// it prints the trace and returns null.
		byte[] buffer=null;
		try {
			@SuppressWarnings("resource")
			File file = new File(filePath);
			FileInputStream fis=new FileInputStream(file);
			ByteArrayOutputStream baos = new ByteArrayOutputStream(1000);
			byte[] b=new byte[1000];
			int n;
			while ((n = fis.read(b)) != -1) {
				baos.write(b, 0, n);
			}
			fis.close();
			baos.close();
			buffer=baos.toByteArray();
		}catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}
		return buffer;
	}

	class PhotoUploadTask extends AsyncTask<String,Integer,HashMap<String, Object>>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog("正在发布,请稍后……",false);
		}
		@Override
		protected HashMap<String, Object> doInBackground(String... params) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Reads the fragment's photoPaths from the worker thread.
			for(int i=0;i<photoPaths.size();i++)
			{
				if(photoPaths.get(i).contains("camera_default"))
				{
					continue;
				}
				try {
					File file = new File(photoPaths.get(i));
					String tempPath = ImageCompressor.compress(getActivity().getApplicationContext(),file,
							cacheDir, 60, false);

					// Keys follow the list index, so [camera_default, a, b] gives avater1 and
					// avater2; a photo whose compression throws FileNotFoundException is left out.
					map.put("avater"+i, new ByteArrayInputStream(readFileBytes(tempPath)));
				}catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			return map;
		}
		protected void onPostExecute(HashMap<String, Object> result) {
			super.onPostExecute(result);
			dismissLoadingDialog();
			// The photo map itself becomes the request parameter map, and the form fields are
			// added to it next.
			submitWithPhotos(result);
		};
	}

	private void submitWithPhotos(HashMap<String, Object> params)
	{
		showLoadingDialogById(R.string.zztj);
		// left-pad the wash number with zeros to 8 digits
		String w = "00000000";
		String num = getEditTextValue(numberField);
		// For example, "123" has length 3 and leaves "00000", giving "00000123"; a number of eight
		// or more characters gets no zeros.
		w = w.substring(Math.min(num.length(), w.length()));
		num = w+num;
		params.put("uid", getPreference("uid"));
		params.put("washsn", num);
		params.put("spendingtime", getEditTextValue(dateField));
		Log.e("params", params.toString());
		httpHelper.ajax(APPContext.indexUrl+"log_consume", params, JSONObject.class, new BaoxiuSubmitCallback(this));
	}


	private void initRecordList() {
		recordAdapter = new RepairEvaluationAdapter(getActivity(), records);

		// BOTH enables pull-down and pull-up; BaoxiuOneRefreshListener receives both gestures.
		refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		recordList.setAdapter(recordAdapter);
		refreshScrollView.setOnRefreshListener(new BaoxiuOneRefreshListener(this));
	}

	//加载报修历史记录
	public void loadRecords(int type)
	{
		if(type==1)
		{
			// Only type 1 shows a loading dialog; type 0 loads quietly.
			showLoadingDialogBlank();
		}
		Map<String,String> params = new HashMap<String,String>();
		params.put("uid", getPreference("uid"));
		params.put("page", page+"");
		httpHelper.ajax(APPContext.indexUrl+"repair_listuser", params, JSONObject.class, new BaoxiuRepairCallback(this,type));
	}

	void showRecords(JSONObject response,int type)
	{
		JSONArray jsonArray = response.optJSONArray("list");
		if(jsonArray ==null || jsonArray.length()==0)
		{
			// An empty page shows a toast only for type 1, so a quiet first load with no history
			// shows nothing.
			if(type==1)
			{
				showToastById(R.string.mygdl);
			}
		}else{
			// Page 1 replaces the history, and higher pages append to it.
			if(page==1)
			{
				records.clear();
			}
			for(int i=0;i<jsonArray.length();i++)
			{
				JSONObject jObject = jsonArray.optJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("id", jObject.optString("id"));
				map.put("uid", jObject.optString("uid"));
				map.put("spendingtime", jObject.optString("spendingtime"));
				map.put("washerid", jObject.optString("washerid"));
				map.put("refundamount", jObject.optString("refundamount"));
				map.put("alipayaccount", jObject.optString("alipayaccount"));
				map.put("body", jObject.optString("body"));
				map.put("type", jObject.optString("type"));
				map.put("addtime", jObject.optString("addtime"));
				map.put("nick", jObject.optString("nick"));
				map.put("schedule", jObject.optString("schedule"));
				map.put("status", jObject.optString("status"));
				records.add(map);
			}
			recordAdapter.notifyDataSetChanged();
		}
	}

}
