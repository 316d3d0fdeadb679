/*
 * Lists OrderData records as account rows in one of two layouts, chosen once by checkMode: a
 * checkbox column for picking records, or the amount and balance columns. getView maps each status
 * code to a label and to the incoming, outgoing or money column. It also binds each checkbox to
 * ConsumptionCheckListener, which collects the source ids of checked rows in selectedIds. Callers
 * read that list through getSelectedIds and reset it with clearSelection.
 */
package com.eg.laundry.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eg.laundry.activity.R;

import app.model.OrderData;

import java.util.ArrayList;
import java.util.Calendar;

public class ConsumptionListAdapter extends BaseListAdapter<OrderData> {

	public ConsumptionListAdapter(Context context) {
		super(context);
	}
	
	/**
	 * When checkMode is true, the checkbox column is shown in place of the balance and money
	 * columns; the one-argument constructor leaves it false.
	 */
	public ConsumptionListAdapter(Context context, boolean checkMode) {
		super(context);
		this.checkMode = checkMode;
	}
	private boolean checkMode;

	/**
	 * Source ids of checked rows. The list is null until the first checkbox change and again after
	 * clearSelection, so getSelectedIds can return null.
	 */
	ArrayList<Integer> selectedIds;

	@Override
	public View getView(final int position, View cached, ViewGroup parent) {
		ConsumptionViewHolder holder;
		if(cached==null) {
			cached = inflater.inflate(R.layout.consumption_list_item, null);
			holder = new ConsumptionViewHolder();
			
			holder.checkLayout = (LinearLayout) cached.findViewById(R.id.ll_check);
			holder.balanceLayout = (LinearLayout) cached.findViewById(R.id.ll_balance);
			holder.moneyLayout =(LinearLayout) cached.findViewById(R.id.ll_money);
			holder.drawbackBox = (CheckBox) cached.findViewById(R.id.cb_drawback);
			holder.drawbackBox.setOnCheckedChangeListener(new ConsumptionCheckListener(this));
			holder.timeText = (TextView)cached.findViewById(R.id.tv_time);
			holder.itemText = (TextView)cached.findViewById(R.id.tv_item);
			holder.moneyText = (TextView)cached.findViewById(R.id.tv_money);
			holder.incomingText = (TextView)cached.findViewById(R.id.tv_incoming);
			holder.outgoingText = (TextView)cached.findViewById(R.id.tv_outgoing);
			holder.remainingText = (TextView)cached.findViewById(R.id.tv_remaining);
			cached.setTag(holder);
		}else {
			holder = (ConsumptionViewHolder) cached.getTag();
		}
		
		if(checkMode) {
			holder.checkLayout.setVisibility(View.VISIBLE);
			holder.balanceLayout.setVisibility(View.GONE);
			holder.moneyLayout.setVisibility(View.GONE);
		}else {
			holder.checkLayout.setVisibility(View.GONE);
			holder.balanceLayout.setVisibility(View.VISIBLE);
			holder.moneyLayout.setVisibility(View.VISIBLE);
		}
		// The tag must be set before setChecked below, since setChecked fires the change listener,
		// which reads the position from this tag.
		holder.drawbackBox.setTag(position);
		OrderData consumeData = (OrderData)getItem(position);
		// Checked state is restored from selectedIds on each bind, so a recycled checkbox does not
		// carry over a check from another row.
		holder.drawbackBox.setChecked(selectedIds != null && selectedIds.contains(consumeData.getSourceId()));
		// display as YYYY-MM-DD
		Calendar c = consumeData.getOrderTime();
		holder.timeText.setText(String.format("%04d-%02d-%02d", c.get(Calendar.YEAR), c.
				get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)));
		// All three amount columns are cleared first, because each status fills at most one of
		// them and a reused row would otherwise show an old amount.
		holder.incomingText.setText("");
		holder.outgoingText.setText("");
		holder.moneyText.setText("");
		
		// Statuses 1, 3 and 6 put the total price in the incoming column, and 2, 4, 5 and 7 put it
		// in the outgoing column. Statuses 8, 9 and 10 show the unit price in the money column.
		// Any other status leaves the item label unchanged.
		if((consumeData.getStatus())==1){
			holder.itemText.setText("购买");
			holder.incomingText.setText(String.valueOf(consumeData.getTotalPrice()));
		}else if((consumeData.getStatus())==2) {
			holder.itemText.setText("洗涤");
			holder.outgoingText.setText(String.valueOf(consumeData.getTotalPrice()));
		}else if((consumeData.getStatus())==3) {
			holder.itemText.setText("退款");
			holder.incomingText.setText(String.valueOf(consumeData.getTotalPrice()));
		}else if((consumeData.getStatus())==4) {
			holder.itemText.setText("烘干");
			holder.outgoingText.setText(String.valueOf(consumeData.getTotalPrice()));
		}else if((consumeData.getStatus())==5) {
			holder.itemText.setText("单脱水");
			holder.outgoingText.setText(String.valueOf(consumeData.getTotalPrice()));
		}else if((consumeData.getStatus())==6) {
			holder.itemText.setText("转入");
			holder.incomingText.setText(String.valueOf(consumeData.getTotalPrice()));
		}else if((consumeData.getStatus())==7) {
			holder.itemText.setText("转出");
			holder.outgoingText.setText(String.valueOf(consumeData.getTotalPrice()));
		}else if((consumeData.getStatus())==8) {
			holder.itemText.setText("购买洗衣液");
			holder.moneyText.setText(String.valueOf(consumeData.getUnitPrice()));
		}else if((consumeData.getStatus())==9){
			holder.itemText.setText("充值");
			holder.moneyText.setText(String.valueOf(consumeData.getUnitPrice()));
		
		}else if((consumeData.getStatus())==10){
			holder.itemText.setText("退卡");
			holder.moneyText.setText(String.valueOf(consumeData.getUnitPrice()));
		}
		// Statuses 8 and 9 do not write the remaining column; every other status, including 10,
		// shows the tax amount there.
		if((consumeData.getStatus())!=8&&(consumeData.getStatus())!=9){
		holder.remainingText.setText(String.valueOf(consumeData.getTaxAmount()));
		}
		if(position%2==0) {
			cached.setBackgroundColor(context.getResources().getColor(R.color.odd_row_bg));
		}else {
			cached.setBackgroundColor(context.getResources().getColor(R.color.even_row_bg));
		}
		return cached;
	}
	
	public ArrayList<Integer> getSelectedIds() {
		return selectedIds;
	}

	/**
	 * Forgets the checked rows and empties the list, so no checkbox stays checked for the next
	 * report.
	 */
	public void clearSelection() {
		selectedIds = null;
		clearItems();
	}
	
	private class ConsumptionViewHolder {
		LinearLayout checkLayout;
		LinearLayout balanceLayout;
		LinearLayout moneyLayout;
		CheckBox drawbackBox;
		TextView timeText;
		TextView itemText;
		TextView moneyText;
		TextView incomingText;
		TextView outgoingText;
		TextView remainingText;
	}
}
