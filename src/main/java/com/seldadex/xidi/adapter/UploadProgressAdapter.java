/*
 * Lists repair records with date, washer id, description, current schedule and a photo grid, and
 * lets the user change a record's schedule through a popup wheel. The progress button opens
 * showScheduleDialog, which sets repairId and a default selectedState. WheelSelectListener updates
 * selectedState as the wheel moves, and ConfirmClickListener2 reads both fields and calls
 * submitSchedule. SubmitScheduleCallback then writes the new state into the row's state view or
 * removes the row.
 */
package com.seldadex.xidi.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.util.MessageUtil;
import com.eg.laundry.widget.MyGridView;
import com.seldadex.xidi.view.MyTextView;
import com.seldadex.xidi.view.WheelView;
import com.lidroid.xutils.view.annotation.ViewInject;

import com.androidquery.AQuery;
import app.inject.ViewInjector;
import listener.PhotoItemClickListener;
import listener.PhotoPreviewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadProgressAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	
	String[] stateOptions = {"未处理", "已退款", "无消费", "无故障","现场确认"};
	/**
	 * Written when a popup opens and again on each wheel selection; ConfirmClickListener2 reads it
	 * on confirm.
	 */
	String selectedState = "";
	private ArrayList<String> photoPaths;
	private PhotoGridAdapter photoAdapter;
	/**
	 * getView overwrites this for every row it binds, so showScheduleDialog resets it to the
	 * clicked row's id before any confirm.
	 */
	String repairId = "";
	Context context;
	ArrayList<HashMap<String, String>> items;
	public UploadProgressAdapter(Context context,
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call without using convertView, so visibility settings
		// start from the layout each time.
		ProgressViewHolder holder = new ProgressViewHolder();
		convertView = inflater.inflate(R.layout.item_prograss_upload, null);
		ViewInjector.inject(holder, convertView);
		HashMap<String, String> item = items.get(position);
		holder.dateView.setText(item.get("spendingtime"));
		holder.numView.setText(item.get("washerid"));
		holder.descView.setText(item.get("body"));
		holder.stateView.setText(item.get("schedule"));
		repairId = item.get("id");
		// The listener captures this row's state view, id and position; the shared repairId only
		// holds the row bound last.
		holder.progressButton.setOnClickListener(new ScheduleClickListener(holder.stateView, repairId, position));
		holder.expandButton.setOnClickListener(new PhotoPreviewListener(holder.descView, holder.photoGrid, holder.expandButton));
		// 显示缩略图列表
		try {
			JSONArray ja = new JSONArray(item.get("photo_list"));
			// A non-empty array reveals the expand button and fills the grid. An empty array hides
			// the grid, and invalid JSON is only logged.
			if (ja != null && ja.length() != 0) {
				holder.expandButton.setVisibility(View.VISIBLE);
				photoPaths = new ArrayList<String>();
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = ja.optJSONObject(i);
					photoPaths.add(jo.optString("path"));
				}
				photoAdapter = new PhotoGridAdapter(context, photoPaths);
				holder.photoGrid.setAdapter(photoAdapter);
				holder.photoGrid.setOnItemClickListener(new
						PhotoItemClickListener(context,
								photoPaths,
								position));
			} else {
				holder.photoGrid.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	

	/**
	 * The width is known only after layout, so the check is deferred to a global-layout listener.
	 */
	private void showIfTruncated(TextView textView, View arrowButton) {
		textView.getViewTreeObserver().addOnGlobalLayoutListener(
				new TextTruncationListener(this, textView, arrowButton));
	}
	
	
	class ScheduleClickListener implements OnClickListener{
		
		View v;
		String id;
		int position;
		public ScheduleClickListener(View v, String id,int position){
			this.v = v;
			this.id = id;
			this.position = position;
		}

		@Override
		public void onClick(View arg0) {
			showScheduleDialog(v, id, position);
		}
		
	}
	
	private void showScheduleDialog(View v, String id, final int position){
		String[] states = {"处理中", "成功修复", "配件订购中", "上报总部中"};
		repairId = id;
		View view = inflater.inflate(R.layout.alert_uploadprograss, null);
		PopupWindow popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		final LinearLayout wheelLayout =
				(LinearLayout) view.findViewById(R.id.alert_layout);
		final TextView cancel =
				(TextView) view.findViewById(R.id.alertp_cancle);
		final TextView confirm =
				(TextView) view.findViewById(R.id.alertp_confirm);
		final WheelView wheelView = (WheelView)view.findViewById(R.id.alert_wheelview);
		wheelView.setPaddingItems(2);
		List<String> items = new ArrayList<String>();
		for(int i=0; i<states.length; i++){
			items.add(states[i]);
		}
		
		try {
			// Drops the row's current state from the choices, so the wheel never offers the state
			// already shown; if the text isn't in the list, nothing is removed. For example, a
			// current state of "处理中" leaves 成功修复, 配件订购中 and 上报总部中.
			items.remove(((TextView)v).getText().toString().trim());
		} catch (Exception e) {
			Log.i("aaa", e.toString());
			e.printStackTrace();
		}
		
		wheelView.setItems(items);
		// Defaults to the first remaining option, so confirming without moving the wheel submits
		// that option.
		selectedState = items.get(0);
		
		wheelView.setListener(new WheelSelectListener(this));
		

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable, together with outside-touchable, lets a touch outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置PopupWindow的弹出和消失效果
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		wheelLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.in_from_down));
		popupWindow.setAnimationStyle(R.style.PopupDownAnimation);
		// Places the popup at the state view's screen position, shifted up by the popup's height.
		popupWindow.showAtLocation(v, 0, location[0], location[1]
				- popupWindow.getHeight());
		
		cancel.setOnClickListener(new CancelClickListener(popupWindow));
		// Confirm receives the state view as its anchor so that the callback can write the new
		// state there.
		confirm.setOnClickListener(new ConfirmClickListener2(this, v, position, popupWindow));
		
	}

	/**
	 * Shows a progress dialog that SubmitScheduleCallback later dismisses, then posts uid,
	 * schedule and repairid to baseUrl plus "add_schedule".
	 */
	protected void submitSchedule(final String state, String id,
			final View anchor, final int position) {
		MessageUtil.showDialog(context, "正在提交...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", APPContext.getInstance().getValue("uid"));
		params.put("schedule", state);
		params.put("repairid", id);
		AQuery aq = new AQuery(context);
		aq.ajax(APPContext.baseUrl+"add_schedule", params, JSONObject.class,
				new SubmitScheduleCallback(this, anchor, state, position));
	}



	
	
	class ProgressViewHolder{
		@ViewInject(R.id.lishi_num)
		TextView numView;
		@ViewInject(R.id.lishi_date)
		TextView dateView;   //时间
		@ViewInject(R.id.lishi_prograss)
		Button progressButton;
		@ViewInject(R.id.lishi_miaoshu)
		MyTextView descView;  //描述
		@ViewInject(R.id.topimg)
		ImageButton expandButton;
		@ViewInject(R.id.myGrid)
		MyGridView photoGrid;   //九宫格
		@ViewInject(R.id.lishi_prograssState)
		TextView stateView;
		
	}

}
