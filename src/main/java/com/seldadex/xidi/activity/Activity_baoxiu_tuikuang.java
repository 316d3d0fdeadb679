/*
 * Lets the user pick a consumption record and submit a repair or refund request with photos. On
 * start it fills the selectable flow list from JSON cached in the "json" preference and requests
 * the first page of the user's repair records from "repair_listuser". Submitting goes through
 * confirmRefund. With a consumeId it runs PublishTask, which compresses each picture path from the
 * intent in the background and keys the streams "pic<index>". On the UI thread, submitRepair then
 * adds the user, intent and consumeId fields and posts everything to "add_repair". Without a
 * consumeId a confirmation dialog is shown instead.
 */
package com.seldadex.xidi.activity;

import android.os.AsyncTask;
import android.os.Environment;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseActivity;
import com.seldadex.xidi.adapter.CashFlowAdapter;
import com.seldadex.xidi.adapter.RepairEvaluationAdapter;
import com.seldadex.xidi.view.CustomAlertDialog;
import com.eg.laundry.widget.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;
import imagecompress.ImageCompressor;
import app.inject.ViewInjector;
import com.androidquery.AQuery;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_baoxiu_tuikuang extends BaseActivity {
	/**
	 * These view fields are filled by ViewInjector.inject in initViews, so any use must come after
	 * that call.
	 */
	@ViewInject(R.id.tv_baoxiu_rember_baoxiu)TextView rememberView;
	@ViewInject(R.id.tuikuang_search) Button searchButton;
	@ViewInject(R.id.tuikuang_listliushui)MyListView flowList;
	@ViewInject(R.id.tuikuang_listlishi)MyListView historyList;
	@ViewInject(R.id.tuikuang_pullscrollview)PullToRefreshScrollView scrollView;
	
    /**
     * Taken from the intent extra "dataList" in setupWindow; PublishTask iterates it, so
     * setupWindow must have run before a submit.
     */
    ArrayList<String> picturePaths;
    /**
     * Sent as "consumeid" to add_repair; confirmRefund starts the upload only when it is non-null
     * and non-empty.
     */
    String consumeId;
    /**
     * One map per entry of the cached JSON list, with keys id, addtime and ticketsum; replaced by
     * a new list on each loadFlowList call.
     */
    ArrayList<HashMap<String, String>> flowItems;
	RepairEvaluationAdapter historyAdapter;
	CashFlowAdapter flowAdapter;
	private ArrayList<String> itemList;
	/**
	 * Output folder handed to ImageCompressor.compress for the compressed copy of each picture.
	 */
	private String cacheDir=Environment.getExternalStorageDirectory().getPath() + "/TakePhotoCaches/";//缓存文件夹
	/**
	 * Sent as the page parameter to repair_listuser, starting at 1.
	 */
	int page=1;
	/**
	 * historyAdapter is built over this same list instance in setupHistoryList.
	 */
	ArrayList<HashMap<String,String>> historyData=new ArrayList<HashMap<String,String>>();
	private HashMap<String, String> extras = new HashMap<String, String>();
	
	 /**
	  * 加载子视图
	  */
	 @Override
	 public void initViews() {
		 initTitle("\u70b9\u51fb\u9009\u62e9\u9700\u9000\u6b3e\u6d41\u6c34");
		 setContentView(R.layout.activity_baoxiu);
		 
		 //使用注解
		 ViewInjector.inject(this);
		 
		 // The intent must carry the "none" extra, since equals is called on it; the value "1"
		 // reveals the R.id.none view.
		 if(getIntent().getStringExtra("none").equals("1")){
			 apiHelper.find(R.id.none).visible();
		 }
		 
		 // setupHistoryList attaches the history adapter and fills the flow list from cache before
		 // setupWindow reads the picture paths and fires the network request.
		 setupHistoryList();
		 setupWindow();

	 }
	 
	private void setupHistoryList() {
		historyAdapter=new RepairEvaluationAdapter(Activity_baoxiu_tuikuang.this,historyData);
		// Only the pull-up gesture triggers a refresh, which goes to the listener registered in
		// initData.
		scrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		historyList.setAdapter(historyAdapter);
		
		loadFlowList();
	}
	private void loadFlowList() {
		flowItems=new ArrayList<HashMap<String,String>>();
		try {
			// Expects data.list inside the cached string; a missing key or malformed text throws
			// JSONException, leaving flowItems empty and flowList without an adapter.
			JSONObject obj=new JSONObject(getPrefString("json"));
			JSONArray dataArray=obj.getJSONObject("data").getJSONArray("list");
			
			
			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject jo=dataArray.optJSONObject(i);
				HashMap<String, String> item=new HashMap<String,String>();
				// optString yields an empty string for a missing field, so every map has all three
				// keys.
				item.put("id",jo.optString("id"));
				item.put("addtime",jo.optString("addtime"));
				item.put("ticketsum",jo.optString("ticketsum"));
				
				flowItems.add(item);
			}
			
			// The adapter gets an OptionSelectListener bound to this activity; an empty list
			// creates no adapter at all.
			if(flowItems.size()>0){
				flowAdapter=new CashFlowAdapter(Activity_baoxiu_tuikuang.this,flowItems,new OptionSelectListener(Activity_baoxiu_tuikuang.this));
				flowList.setAdapter(flowAdapter);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	 /**
	  * 初始化子视图中的数据
	  */
	 @Override
	 public void initData() {
		 // The button and the pull-to-refresh listener each receive this activity as their
		 // context.
		 rememberView.setOnClickListener(new OpenRepairRecordClickListener(this));
		 searchButton.setOnClickListener(new SubmitClickListener(this));
		 scrollView.setOnRefreshListener(new LoadMoreRefreshListener(this));
	 }
	 
	 /**
	  * Entry point for submitting. A non-empty consumeId goes straight to the background upload.
	  * Otherwise the user is asked first: the Yes button hands off to StartTaskClickListener, and
	  * No goes to a listener that holds the dialog.
	  */
	 final void confirmRefund(){
			//进行验证
			if(consumeId!=null&&!"".equals(consumeId)){
				// An empty String array is passed; doInBackground casts the varargs to String[],
				// and uploadPictures reads picturePaths instead of them.
				new PublishTask().execute(new String[0]);
			}else{
				CustomAlertDialog dialog = new CustomAlertDialog(Activity_baoxiu_tuikuang.this).inflateDialog();
				dialog.setMessage(getStringRes(R.string.baoxiu_tuikuan_text));
				dialog.setPositiveButton(getStringRes(R.string.Yes),new StartTaskClickListener(Activity_baoxiu_tuikuang.this));
				dialog.setNegativeButton(getStringRes(R.string.No),new RefundDialogDismissClickListener(Activity_baoxiu_tuikuang.this,dialog));
				dialog.show();
			}
	 }
	 
	 /**
	  * Compression and file reading run off the UI thread; the result is submitted back on the UI
	  * thread after a progress message shown in onPreExecute.
	  */
	 class PublishTask extends AsyncTask{//异步加载
	  /**
	   * 后台运行的方法，可以运行非UI线程，可以执行耗时的方法
	  */
	 @Override
		protected Object doInBackground(Object... params) {
		 return uploadPictures((String[])params);
		}
	  /**
	  * 运行在UI线程中，在doInBackground()执行完毕后执行
	  */
	 @Override
		protected void onPostExecute(Object result) {
		 // The map built by uploadPictures, cast back from the raw Object type.
		 showUploadResult((HashMap<String, Object>)result);
		}
	  /**
	  * 执行前显示进度提示
	  */
	 @Override
		protected void onPreExecute() {
		 super.onPreExecute();
		 showProgress("\u6b63\u5728\u53d1\u5e03,\u8bf7\u7a0d\u540e\u2026\u2026", false);
		}
	 
	/**
	 * 压缩并读取图片文件(程序后台运行)
	 */
	protected HashMap<String, Object> uploadPictures(String... params) {
		
		// Keys follow picturePaths indexes, so skipped entries leave gaps: paths [a,
		// camera_default, b] give keys pic0 and pic2.
		HashMap<String, Object> files = new HashMap<String, Object>();
		
		for (int i = 0; i < picturePaths.size(); i++) {
			// Any path containing "camera_default" is skipped and gets no key.
			if(!picturePaths.get(i).contains("camera_default")){
				try {
					// compress returns the path of the compressed copy in cacheDir; that file is
					// read fully into memory and wrapped in a stream, and a FileNotFoundException
					// skips just this picture.
					InputStream sbs = new ByteArrayInputStream(readFileBytes(ImageCompressor.compress(Activity_baoxiu_tuikuang.this.getApplicationContext(), new File(picturePaths.get(i)), cacheDir, 60, false)));
					
					files.put("pic"
							+ i, sbs);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return files;
	}
	/**
	   * 相当于Handler处理UI的方式，在这里面可以使用doInBackground得到的结果处理 操作UI。
	   *在方法doInBackground完成后返回的值，在onPostExecute中可以直接使用。
	   */
	protected void showUploadResult(HashMap<String, Object> result) {
		// Hides the progress from onPreExecute before submitRepair shows its own.
		super.onPostExecute((Object) result);
		dismissProgress();
		/*result里面是对于的图片input流以及其他类型文件的name-value对*/
		submitRepair(result);
	}
	
	
	}		 

	 /**
	  * Posts the user id and the intent extras "b" and "a" to log_consume; the reply goes to
	  * TicketListResponseHandler bound to this activity.
	  */
	 public void ensureProgressDialog() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("uid", getPrefString("uid"));
			params.put("washsn", getIntent().getStringExtra("b"));
			params.put("spendingTime", getIntent().getStringExtra("a"));
			apiHelper.ajax(APPContext.baseUrl + "log_consume", params, JSONObject.class, new TicketListResponseHandler(Activity_baoxiu_tuikuang.this));
	 }
	 
	 /**
	  * 设置页面
	  */
	 public void setupWindow() {
		 // The empty-state progress is shown before the request is sent.
		 showEmptyProgress();
		 
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("uid",getPrefString("uid"));
			// page is sent as a string, for example "1" on the first request.
			params.put("page",page+"");

			picturePaths=getIntent().getStringArrayListExtra("dataList");
			
			apiHelper.ajax(APPContext.baseUrl + "repair_listuser", params, JSONObject.class, new RecordListResponseHandler(Activity_baoxiu_tuikuang.this));
	 }
    
	 /**
     * 读取拍摄的图片流
     */
    private byte[] readFileBytes(String filePath) {

		// Stays null if opening or reading fails, so the caller receives null instead of an
		// exception.
		byte imgArray[] = null;
		try {
			File file = new File(filePath);
			FileInputStream in = new FileInputStream(file);
			// Copies in 1000-byte chunks; writing only n bytes keeps the final partial chunk from
			// being padded.
			ByteArrayOutputStream out = new ByteArrayOutputStream(1000);
			byte[] b = new byte[1000];
			int n;
			while ((n = in.read(b)) != -1) {
				out.write(b, 0, n);
			}
			in.close();
			out.close();
			// Reading after close is fine, because closing a ByteArrayOutputStream keeps its
			// contents.
			imgArray = out.toByteArray();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return imgArray;
	}
    
    /**
     * Adds form fields to the same map that holds the picture streams, so one add_repair request
     * carries both.
     */
    private void submitRepair(HashMap<String, Object> result) {
    	showProgressResId(R.string.zztj);
    	result.put("uid", getPrefString("uid"));
    	result.put("washsn", getIntent().getStringExtra("b"));
    	result.put("spendingtime", getIntent().getStringExtra("a"));
    	// The body is extra "c", a dash, then extra "d". When "c" equals the R.string.xzcygz text,
    	// the prefix is dropped: c="X", d="Y" gives "X-Y", while a matching c gives just "Y".
    	String header=getIntent().getStringExtra("c")+"-";
    	if(getIntent().getStringExtra("c").equals(getStringRes(R.string.xzcygz))){
    		header="";
    	}
    	result.put("body", header+getIntent().getStringExtra("d"));
    	result.put("type", "1");
    	result.put("consumeid",consumeId);
    	
    	
    	// Logs the whole parameter map, stream objects included, under the tag "params".
    	logDebug("params",result.toString());
		apiHelper.ajax(APPContext.baseUrl + "add_repair", result, JSONObject.class, new SubmitResultResponseHandler(Activity_baoxiu_tuikuang.this));
	
	}

	/**
	  * 处理消息
	  */
	 @Override
	 public void handleMessage2(Message msg) {
	 }
	 
	
}
