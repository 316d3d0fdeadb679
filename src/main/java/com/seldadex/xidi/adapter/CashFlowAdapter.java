/*
 * Shows selectable cash-flow rows, each with a time and an amount, and tracks which rows the user
 * has picked. checked holds one flag per position and selectedIds holds the ids of the picked
 * rows. getView paints each row from checked and attaches a CashFlowRowClickListener, which flips
 * the flag, updates selectedIds and reports to the SelectionListener. A row's id travels from the
 * map to that listener as the tag of its time text.
 */
package com.seldadex.xidi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;

import callback.SelectionListener;

public class CashFlowAdapter extends BaseAdapter {
	private Context context;

	private LayoutInflater inflater;

	SelectionListener listener;

	private ArrayList<HashMap<String, String>> items;
	String selectedId;
	ArrayList<String> selectedIds;
	/**
	 * Sized once in the constructor to the initial item count; it stays null when the list is null
	 * or empty.
	 */
	boolean[] checked;

	public CashFlowAdapter(Context context, ArrayList<HashMap<String, String>> items, SelectionListener listener) {
		this.context = context;
		this.listener = listener;
		inflater = LayoutInflater.from(context);
		this.items = items;
		selectedIds = new ArrayList<String>();
		// With no items getCount returns 0, so getView never reads a null checked array.
		if(this.items != null && this.items.size()>0) {
			checked = new boolean[this.items.size()];
			for (int i = 0 ; i <  checked.length ; i++){
				checked[i] = false;
			}
			APPContext.logError("selected----->","selected:"+checked.length+"data:"+items.size());
		}
	}

	@Override
	public int getCount() {
		if(items == null) {
			return 0;
		}else{
			return items.size();
		}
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

		CashFlowHolder holder = null;
		if (convertView == null) {
			holder = new CashFlowHolder();
			convertView = inflater.inflate(R.layout.item_tuikuangliushui, null);
			app.inject.ViewInjector.a(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (CashFlowHolder) convertView.getTag();
		}

		HashMap<String, String> item = items.get(position);
		holder.timeText.setText(item.get("addtime"));
		holder.amountText.setText(item.get("ticketsum"));
		// Overwritten on every bind, so this field only reflects the last row drawn; the per-row
		// id lives in the timeText tag that the click listener reads.
		selectedId = item.get("id");
		holder.timeText.setTag(selectedId);
		// The background follows checked rather than the recycled view, so a reused row shows the
		// selection state of its new position.
		if(!checked[position]){
			holder.itemLayout.setBackgroundResource(R.drawable.unselect_cell);
		}else{
			holder.itemLayout.setBackgroundResource(R.drawable.item_selected);
		}
		// A new listener on each bind captures the current position and holder, replacing the
		// listener left from the row's previous position.
		convertView.setOnClickListener(new CashFlowRowClickListener(this, position, holder));

		return convertView;
	}

	class CashFlowHolder {
		@ViewInject(R.id.liushui_id)
		TextView timeText;

		@ViewInject(R.id.liushui_num)
		private TextView amountText;

		@ViewInject(R.id.liushui_layout)
		LinearLayout itemLayout;
	}
}
