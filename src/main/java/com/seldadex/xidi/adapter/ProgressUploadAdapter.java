/*
 * Lists repair records held as string maps, with each row showing a date, washer id, description
 * and a photo grid parsed from a JSON array. A row's progress button opens a popup with a wheel of
 * schedule options. The wheel writes the chosen text into selectedReason, and the confirm button
 * sends it with the row's repair id to the add_schedule endpoint via AQuery.
 * ScheduleSubmitCallback reports the result. selectedReason and currentRepairId are shared between
 * the adapter and the popup's listeners.
 */
package com.seldadex.xidi.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.util.MessageUtil;
import com.eg.laundry.widget.MyGridView;
import com.seldadex.xidi.view.MyTextView;
import com.seldadex.xidi.view.WheelView;
import com.lidroid.xutils.view.annotation.ViewInject;
import listener.PhotoItemClickListener;
import listener.PhotoPreviewListener;
import app.inject.ViewInjector;
import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgressUploadAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;
	/**
	 * Each map is read for the keys spendingtime, washerid, body, id and photo_list.
	 */
	private ArrayList<HashMap<String, String>> records;
	private ArrayList<String> photoPaths;
	private PhotoGridAdapter photoAdapter;
	
	public ProgressUploadAdapter(Context context,ArrayList<HashMap<String, String>> data){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.records = data;
	}
	
	@Override
	public int getCount() {
		return records.size();
	}
	@Override
	public Object getItem(int position) {
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	String [] statusOptions = {"未处理","已退款","无消费","无故障","现场确认"};
	/**
	 * Written by ScheduleWheelListener and read by ConfirmClickListener. It holds an empty string
	 * until the wheel reports a selection.
	 */
	String selectedReason = "";
	
	/**
	 * Overwritten by every getView call and again by showProgressPopup. Because the popup sets it
	 * last, confirm sends the id of the row whose button opened the popup.
	 */
	String currentRepairId = "";
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProgressViewHolder holder = new ProgressViewHolder();
		// Inflates a new row on every call and ignores convertView, so no row is ever reused for
		// another record.
		convertView = inflater.inflate(R.layout.item_prograss_upload, null);
		ViewInjector.inject(holder, convertView);
		
		HashMap<String, String> map = records.get(position);
		
		holder.dateView.setText(map.get("spendingtime"));
		holder.numberView.setText(map.get("washerid"));
		holder.descriptionView.setText(map.get("body"));
		
		currentRepairId = map.get("id");
		
		// The listener keeps its own copy of the id, so later getView calls do not change which
		// repair its popup is for.
		holder.progressButton.setOnClickListener(new ScheduleClickListener(holder.progressButton,currentRepairId));
		holder.topImageButton.setOnClickListener(new PhotoPreviewListener(holder.descriptionView,holder.photoGrid));

		try {
			// A malformed photo_list throws JSONException, which is logged, and the grid is left
			// as inflated.
			JSONArray photoArr = new JSONArray(map.get("photo_list"));
			if(photoArr != null){
				if(photoArr.length() != 0){
					// A new path list and grid adapter are made for each row, so each grid and its
					// item click listener share that row's paths only.
					photoPaths = new ArrayList<String>();
					for(int i = 0 ; i < photoArr.length() ;i ++){
						JSONObject obj = photoArr.optJSONObject(i);
						// Each entry's path field becomes one grid cell. A missing path gives an
						// empty string through optString.
						photoPaths.add(obj.optString("path"));
					}
					photoAdapter = new PhotoGridAdapter(context, photoPaths);
					holder.photoGrid.setAdapter(photoAdapter);
					
					holder.photoGrid.setOnItemClickListener(new PhotoItemClickListener(context, photoPaths, position));
				}else{
					// An empty photo array hides the grid.
					holder.photoGrid.setVisibility(View.GONE);
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return convertView;
	}
	
	/**
	 * Opens a full-screen popup over the row's progress button, with a wheel of four fixed
	 * schedule strings. The wheel reports selections to ScheduleWheelListener, and the two buttons
	 * dismiss or confirm.
	 */
	private void showProgressPopup(View root,String repairId) {
		String [] schedules = {"到场处理中","成功修复","配件订购中","上报总部中"};
		currentRepairId = repairId;

		View view = inflater.inflate(R.layout.alert_uploadprograss, null);
		PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		LinearLayout alertlayout = (LinearLayout)view.findViewById(R.id.alert_layout);
		//找到相关的控件
		TextView alertCancle = (TextView)view.findViewById(R.id.alertp_cancle);
		TextView alertConfirm = (TextView)view.findViewById(R.id.alertp_confirm);
		WheelView wheelView = (WheelView)view.findViewById(R.id.alert_wheelview);
		wheelView.setPaddingItems(2);
		wheelView.setItems(Arrays.asList(schedules));
		
		wheelView.setListener(new ScheduleWheelListener(this));
		
		  popupWindow.setFocusable(true); 
		  popupWindow.setOutsideTouchable(true); 
		    
		  // PopupWindow relies on a background drawable to close on outside touches and the back
		  // key, together with the focusable and outside-touchable settings above.
		  popupWindow.setBackgroundDrawable(new BitmapDrawable()); 
		  int[] location = new int[2];
		  
		  root.getLocationOnScreen(location);
		  
		  Animation animation = AnimationUtils.loadAnimation(context, R.anim.in_from_down);
		  alertlayout.setAnimation(animation);
		  
		  popupWindow.setAnimationStyle(R.style.PopupDownAnimation); 
		    // getHeight() returns the MATCH_PARENT value -1 given in the constructor, so the y
		    // offset is one pixel below the top of the button on screen.
		    popupWindow.showAtLocation(root,  Gravity.NO_GRAVITY, location[0], 
		                                location[1] - popupWindow.getHeight()); 
		    alertCancle.setOnClickListener(new DismissClickListener(this, popupWindow));
		    alertConfirm.setOnClickListener(new ConfirmClickListener(this, popupWindow));
	}
	
	/**
	 * Shows a progress dialog, which ScheduleSubmitCallback dismisses when the response arrives,
	 * then posts uid, schedule and repairid to baseUrl plus add_schedule.
	 */
	protected void submitSchedule(final String schedule,final String repairid) {
		MessageUtil.showDialog(context, "正在提交...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", APPContext.getInstance().getValue("uid"));
		params.put("schedule", schedule);
		params.put("repairid", repairid);
		
		Toast.makeText(context, repairid, 1000).show();
		
		new AQuery(context).ajax(APPContext.baseUrl + "add_schedule", params, JSONObject.class, new ScheduleSubmitCallback(this));
	}
	
	/**
	 * The fields are filled by ViewInjector.inject in getView from the ids in their ViewInject
	 * annotations.
	 */
	class ProgressViewHolder {
		@ViewInject(R.id.lishi_num)
		TextView numberView;
		@ViewInject(R.id.lishi_date)
		TextView dateView;
		@ViewInject(R.id.lishi_prograss) 
		Button progressButton;
		@ViewInject(R.id.myGrid) 
		MyGridView photoGrid;
		@ViewInject(R.id.lishi_miaoshu)
		MyTextView descriptionView;
		@ViewInject(R.id.topimg)
		ImageButton topImageButton;
	}

	/**
	 * Keeps the row's button as the popup anchor along with that row's repair id.
	 */
	class ScheduleClickListener implements View.OnClickListener{
		View v;
		String repairId;
		
		 public ScheduleClickListener(View v,String repairId){
			this.v = v;
			this.repairId = repairId;
			
		}
		@Override
		public void onClick(View arg0) {
			showProgressPopup(v,this.repairId);
		}
	}
}
