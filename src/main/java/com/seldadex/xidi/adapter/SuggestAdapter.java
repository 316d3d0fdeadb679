/*
 * Renders suggestion rows from item_suggest, each showing its content, time and the replies parsed
 * from the row's reply JSON, and lets the user answer the latest reply through a dialog. getView
 * inflates a fresh row on every call and appends one item_reply view per reply into replyLayout.
 * Only the last reply gets a visible reply button; clicking it opens a CustomAlertDialog whose OK
 * listener calls submitReply, which posts to reply_advice and reports back through ReplyCallback.
 * The replySucceeded flag is shared with ReplyCallback and the dialog listeners: it is cleared
 * when a dialog opens or is cancelled, and set after a successful reply.
 */
package com.seldadex.xidi.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.view.CustomAlertDialog;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import listener.PhotoPreviewListener;
import app.inject.ViewInjector;
import com.androidquery.AQuery;

public class SuggestAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;
	private ArrayList<HashMap<String, String>> items;
	private String currentId = "";
	boolean replySucceeded = false;

	public SuggestAdapter(Context context,
			ArrayList<HashMap<String, String>> items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 清除当前焦点
		View v = ((Activity) context).getCurrentFocus();
		if (v != null)
			v.clearFocus();
		SuggestHolder holder = new SuggestHolder();
		// Because a new row is inflated each time, replyLayout starts with none of the reply views
		// added below. Reusing convertView would duplicate them unless they were removed first.
		convertView = inflater.inflate(R.layout.item_suggest, null);
		ViewInjector.inject(holder, convertView);
		convertView.setTag(holder);
		HashMap<String, String> item = items.get(position);
		holder.contentText.setText(item.get("content"));
		holder.timeText.setText(item.get("addtime"));
		currentId = item.get("id");
		try {
			// reply must be a JSON array of objects holding hid and replycontent. If parsing
			// fails, the row keeps only its content and time.
			JSONArray replies = new JSONArray(item.get("reply"));
			if (replies != null && replies.length() > 0) {
				for (int i = 0; i < replies.length(); i++) {
					JSONObject jsonobj = replies.optJSONObject(i);
					// Only replycontent is read back out of this map; hid is stored alongside it.
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("hid", jsonobj.optString("hid"));
					map.put("replycontent",
							jsonobj.optString("replycontent"));
					// add reply
					View v1 = inflater.inflate(R.layout.item_reply, null);
					holder.replyLayout.addView(v1);
					TextView content = (TextView) v1
							.findViewById(R.id.tsjl_word);
					
					ImageButton top2 = (ImageButton) v1
							.findViewById(R.id.tsjl_imgtop);
					Button replyButton = (Button) v1
							.findViewById(R.id.tsjl_reply);
					// 只有最后一个回复才显示
					if (i == replies.length() - 1) {
						replyButton.setVisibility(View.VISIBLE);
						replyButton.setTag(currentId);
						replyButton.setOnClickListener(new ReplyClickListener(
								currentId, position));
					} else {
						replyButton.setVisibility(View.GONE);
					}
					content.setText(map.get("replycontent"));
					top2.setOnClickListener(new PhotoPreviewListener(content, null, top2));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return convertView;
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

	class SuggestHolder {
		@ViewInject(R.id.tsjl_content)
		TextView contentText;
		@ViewInject(R.id.tsjl_time)
		TextView timeText;
		@ViewInject(R.id.tsjl_reply)
		Button replyButton;
		@ViewInject(R.id.tsjl_rlayout)
		LinearLayout replyLayout;
	}

	class ReplyClickListener implements View.OnClickListener {
		String adviceId;
		int position;

		public ReplyClickListener(String id, int position) {
			this.adviceId = id;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Acts only on views with the reply-button id, and it takes the id from the view's
			// tag; that tag was set to the same currentId this listener was built with.
			if (v.getId() == R.id.tsjl_reply) {
				showReplyDialog(v.getTag().toString(), position);
			}
		}

	}

	/**
	 * Clears the flag, then builds the dialog with hideReply applied. OK is wired to submitReply
	 * through ReplyDialogOkListener and Cancel to ReplyDialogCancelListener. Any exception raised
	 * while building or showing the dialog is only printed.
	 */
	private boolean showReplyDialog(String Id, int position) {
		CustomAlertDialog dialog = new CustomAlertDialog(context)
				.inflateDialog();
		// 回复处理
		replySucceeded = false;
		try {
			dialog.setTitle("回复")
					.hideReply()
					.setPositiveButton("确定",
							new ReplyDialogOkListener(this, Id, dialog, position))
					.setNegativeButton("取消", new ReplyDialogCancelListener(this, dialog))
					.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return replySucceeded;
	}

	/**
	 * Sends the uid preference, the typed text and the suggestion id, and logs these parameters
	 * through APPContext.logError before the request goes out.
	 */
	protected void submitReply(String id, String replyStr, int position) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", APPContext.getInstance().getPreference("uid"));
		params.put("replycontent", replyStr);
		params.put("adviceid", id);
		AQuery wrapper = new AQuery(context);
		APPContext.logError("params", params.toString());
		wrapper.ajax(APPContext.indexUrl + "reply_advice", params,
				JSONObject.class, new ReplyCallback(this));
	}

}
