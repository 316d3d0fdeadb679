/*
 * Builds rows for complaint items, each with content, phone, time, project, a thumbnail grid from
 * the "photo_list" JSON and a collapsible reply list from the "reply" JSON. A row's reply and
 * forward buttons share one listener class that branches on the clicked view's id. Reply opens a
 * dialog whose confirm goes through ReplyConfirmListener into submitReply, which posts to the
 * server; forward starts Activity_zhuangfa for a result. Listeners copy the row's id and position
 * when they are created, so the fields that are overwritten on each getView call matter only
 * during that call.
 */
package com.seldadex.xidi.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.Activity_zhuangfa;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.view.CustomAlertDialog;
import com.eg.laundry.widget.MyGridView;
import com.lidroid.xutils.view.annotation.ViewInject;

import com.androidquery.AQuery;
import app.inject.ViewInjector;
import listener.PhotoItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Holds each row's id while that row binds; the listeners copy it, so later rows don't change
	 * earlier buttons.
	 */
	private String currentId = "";
	boolean replyPending = false;
	private ArrayList<String> photoPaths;
	private PhotoGridAdapter photoAdapter;
	Context context;
	ArrayList<HashMap<String, String>> items;
	public ReplyAdapter(Context context,
			ArrayList<HashMap<String, String>> itemList) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		items = itemList;
	}


	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored, so each row starts
		// from the layout's defaults. That is why the forward button needs hiding only in the "0"
		// case.
		ReplyViewHolder holder = new ReplyViewHolder();
		convertView = inflater.inflate(R.layout.item_toushuchuli, null);
		ViewInjector.inject(holder, convertView);
		
		HashMap<String, String> item = items.get(position);

		currentId = item.get("id");
		// Every map must carry "zhuangfa", since equals is called on its value; "0" hides the
		// forward button but keeps its space (INVISIBLE, not GONE).
		if(item.get("zhuangfa").equals("0")){
			holder.forwardButton.setVisibility(View.INVISIBLE);
		}
		holder.contentView.setText(item.get("content"));
		holder.phoneView.setText(item.get("phone"));
		holder.timeView.setText(item.get("addtime"));
		holder.projectView.setText(item.get("bycomplaint"));
		holder.replyButton.setOnClickListener(new ReplyItemClickListener(currentId, position));
		holder.forwardButton.setOnClickListener(new ReplyItemClickListener(currentId, position));
		// 显示缩略图列表
		try {
			JSONArray ja = new JSONArray(item.get("photo_list"));
			// An empty array hides the grid. A string that isn't valid JSON throws, and the
			// exception is only logged, which leaves the grid as inflated.
			if (ja != null && ja.length() != 0) {
				// Each row gets its own list, which the click listener below keeps, so reassigning
				// the field for the next row doesn't affect this one.
				photoPaths = new ArrayList<String>();
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = ja.optJSONObject(i);
					photoPaths.add(jo.optString("path"));
				}
				photoAdapter = new PhotoGridAdapter(context, photoPaths);
				holder.photoGrid.setAdapter(photoAdapter);
				holder.photoGrid.setOnItemClickListener(new
						PhotoItemClickListener(context, photoPaths, position));
			} else {
				holder.photoGrid.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		holder.toggleButton.setOnClickListener(new ToggleReplyListener(holder));
		try {
			JSONArray ja = new JSONArray(item.get("reply"));
			if(ja!=null){
				if(holder.replyLayout!=null){
					holder.replyLayout.removeAllViews();
				}
				// The toggle is shown only when there is at least one reply to expand.
				if(ja.length()>0){
					holder.toggleButton.setVisibility(View.VISIBLE);
				}else{
					holder.toggleButton.setVisibility(View.GONE);
				}
				for(int j=0;j<ja.length();j++){
					JSONObject jo = ja.optJSONObject(j);
					String mm  = jo.optString("replycontent");
					TextView replyView = new TextView(context);
					// Each reply becomes a grey TextView with a "回复:" prefix; for example,
					// replycontent "ok" shows as "回复:ok".
					replyView.setText("回复:"+mm);
					replyView.setTextColor(Color.parseColor("#595959"));
					holder.replyLayout.addView(replyView);
				}
			}else{
				holder.toggleButton.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}


		return convertView;
	}



	/**
	 * Opens the reply dialog; its confirm button passes id and position to ReplyConfirmListener,
	 * which reads the typed text and calls submitReply.
	 */
	private void showReplyDialog(final String id, final int position) {
		final CustomAlertDialog dialog = new CustomAlertDialog(context)
		.inflateDialog();
		replyPending = false;
		dialog.setTitle("回复").hideReply()
		.setPositiveButton("确定",  new ReplyConfirmListener(this, id, dialog, position))
		.setNegativeButton("取消",  new CancelDialogListener(this, dialog)).show();
	}

	/**
	 * Posts the reply text as "replycontent" and the item id as "adviceid", together with the
	 * stored uid, to baseUrl plus "reply_advice". RemoveItemCallback receives the JSON response
	 * along with this row's position.
	 */
	protected void submitReply(final String id, String replyContent, final int position) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", APPContext.getInstance().getValue("uid"));
		params.put("hid", APPContext.getInstance().getValue("uid"));
		params.put("replycontent", replyContent);
		params.put("adviceid", id);
		AQuery aq = new AQuery(context);
		aq.ajax(APPContext.baseUrl+"reply_advice", params, JSONObject.class,
					new RemoveItemCallback(this, position));
	}





	class ReplyViewHolder{
		@ViewInject(R.id.jms_time)
		TextView timeView;
		@ViewInject(R.id.jms_reply)
		Button replyButton;
		@ViewInject(R.id.jms_zhuangfa)
		Button forwardButton;
		@ViewInject(R.id.jms_project)
		TextView projectView; 
		@ViewInject(R.id.jms_num)
		TextView phoneView; 
		@ViewInject(R.id.jms_content)
		TextView contentView; 
		@ViewInject(R.id.myGrid)
		MyGridView photoGrid; 
		@ViewInject(R.id.ts_top)
		ImageButton toggleButton; 
		@ViewInject(R.id.ll_ts_replay)
		LinearLayout replyLayout; 
	}
	
	
	class ReplyItemClickListener implements OnClickListener{
		String id;
		int position;
		public ReplyItemClickListener(String id,int position){
			this.id = id;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// One listener serves both buttons, so the clicked view's id decides the action; any
			// view other than the reply button counts as forward.
			if(v.getId()==R.id.jms_reply){
				showReplyDialog(id, position);
			}else{
				// For forward, the cast below requires the adapter's context to be an Activity.
				// The result comes back to it with request code 1, and the item id travels in
				// extra "id".
				Intent i = new Intent(context, Activity_zhuangfa.class);
				i.putExtra("id",id);
				((Activity)context).startActivityForResult(i, 1);
			}
		}
	}

}
