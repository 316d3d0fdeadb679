/*
 * Shows repair confirmation requests as rows of item_repairconfirm, each with agree and refuse
 * buttons that send a status change for that row's id to the repair_enter endpoint. getView reuses
 * convertView and its tagged holder when one is given, so every field, visibility and listener is
 * rebound on each call. A button click goes through RepairClickListener to updateStatus, which
 * shows a progress dialog and sends the request; ProcessResultCallback receives the reply along
 * with the row position. The phone and washer fields get their own click listeners built from the
 * row's whole map.
 */
package com.seldadex.xidi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.util.MessageUtil;
import com.eg.laundry.widget.MyGridView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import listener.PhotoItemClickListener;
import listener.PhotoPreviewListener;
import app.inject.ViewInjector;
import listener.RepairCallback;
import com.androidquery.AQuery;

public class RepairConfirmAdapter extends BaseAdapter {
	Context context;
	ArrayList<HashMap<String, String>> items;
	private LayoutInflater inflater;
	RepairCallback callback;
	private ArrayList<String> photoPaths;
	private PhotoGridAdapter photoAdapter;

	String[] typeNames = { "", "洗衣券消费", "刷卡投币消费" };
	private String currentId = "";

	public RepairConfirmAdapter(Context context,
			ArrayList<HashMap<String, String>> items, RepairCallback callback) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.callback = callback;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RepairConfirmHolder holder;
		if (convertView == null) {
			holder = new RepairConfirmHolder();
			convertView = inflater.inflate(R.layout.item_repairconfirm, null);
			ViewInjector.inject(holder, convertView);
			convertView.setTag(holder);
		} else
			holder = (RepairConfirmHolder) convertView.getTag();
		HashMap<String, String> item = items.get(position);
		holder.descriptionText.setText(item.get("body"));
		// currentId is a shared field overwritten on every bind. The listeners below copy its
		// value when they are built, so each one keeps this row's id.
		currentId = item.get("id");
		holder.idText.setText(item.get("phone"));
		String numStr=item.get("washerid");
		holder.numText.setText(numStr);
		holder.timeText.setText(item.get("spendingtime"));
		holder.tpNumText.setText(item.get("ticketsum"));
		// type must parse to an index into typeNames, 0 to 2. For example "2" selects the third
		// entry, a non-numeric value throws NumberFormatException, and a value above 2 throws
		// ArrayIndexOutOfBoundsException.
		holder.typeText.setText(typeNames[Integer.parseInt(item.get("type"))]);
		// Both buttons get identically built listeners; RepairClickListener tells them apart by
		// the id of the clicked view.
		holder.agreeButton.setOnClickListener(new RepairClickListener(
				currentId, position,convertView));
		holder.refuseButton.setOnClickListener(new RepairClickListener(
				currentId, position, convertView));
		holder.imageButton.setOnClickListener(new PhotoPreviewListener(holder.descriptionText ,holder.photoGrid,holder.imageButton));
		try {
			// A "photo_list" that is not a JSON array string lands in the catch. The image button
			// is hidden; the grid keeps whatever the recycled view last had.
			JSONArray photos=new JSONArray(item.get("photo_list"));
			// An empty array hides both the grid and the image button.
			if (photos==null||photos.length()==0) {
				holder.photoGrid.setVisibility(View.GONE);
				holder.imageButton.setVisibility(View.GONE);
			}else {
				// Shown explicitly because a recycled row may have hidden this button for an
				// earlier item that had no photos.
				holder.imageButton.setVisibility(View.VISIBLE);
				photoPaths=new ArrayList<String>();
				for (int i = 0; i < photos.length(); i++) {
					JSONObject jsonObj=photos.optJSONObject(i);
					photoPaths.add(jsonObj.optString("path"));
				}
				photoAdapter=new PhotoGridAdapter(context, photoPaths);
				holder.photoGrid.setAdapter(photoAdapter);
				holder.photoGrid.setOnItemClickListener(new PhotoItemClickListener(context, photoPaths, position));
			}
		} catch (JSONException e) {
			holder.imageButton.setVisibility(View.GONE);
			e.printStackTrace();
		}
		holder.idText.setOnClickListener(new CallPhoneClickListener(this, item));
		holder.numText.setOnClickListener(new WasherClickListener(this, item));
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

	class RepairConfirmHolder {
		@ViewInject(R.id.re_describe)
		TextView descriptionText;
		@ViewInject(R.id.re_id)
		TextView idText;
		@ViewInject(R.id.re_num)
		TextView numText;
		@ViewInject(R.id.re_time)
		TextView timeText;
		@ViewInject(R.id.re_tpnum)
		TextView tpNumText;
		@ViewInject(R.id.re_type)
		TextView typeText;
		@ViewInject(R.id.re_agree)
		Button agreeButton;
		@ViewInject(R.id.re_refuse)
		Button refuseButton;
		@ViewInject(R.id.re_img)
		ImageButton imageButton;
		@ViewInject(R.id.myGrid)
		MyGridView photoGrid;
		
	}

	/**
	 * Captures the repair id and row position at bind time, so a later click acts on the row it
	 * was bound for even after currentId has moved on.
	 */
	class RepairClickListener implements View.OnClickListener {
		String repairId;
		int position;
		View view;

		public RepairClickListener(String id, int position, View view) {
			this.repairId = id;
			this.position = position;
			this.view = view;
		}

		@Override
		public void onClick(View v) {
			// Refuse sends status "3". Any other view sends "1", and in this adapter the only
			// other view that uses this listener is the agree button.
			if (v.getId() == R.id.re_refuse) {// 拒绝
				updateStatus(repairId, "3", position);
			} else {
				updateStatus(repairId, "1", position);
			}
		}

	}

	/**
	 * Both cid and uid are taken from the stored uid preference, and the status and repair id are
	 * sent with them as request parameters. The row position is handed to ProcessResultCallback
	 * together with this adapter.
	 */
	protected void updateStatus(String id, String status, final int position) {
		MessageUtil.showDialog(context, "正在处理...");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cid", APPContext.getInstance().getPreference("uid"));
		params.put("uid", APPContext.getInstance().getPreference("uid"));
		params.put("status", status);
		params.put("repairid", id);

		AQuery wrapper = new AQuery(context);
		wrapper.ajax(APPContext.indexUrl + "repair_enter",
				params, JSONObject.class,
				new ProcessResultCallback(this, position));
	}

}
