/*
 * Lists RepairData entries as rows with a date, a type label, two number fields, a description,
 * and confirm and reject buttons. getView stores the row position on both buttons under the
 * position key. One DrawbackClickHandler per row reads that position on click, records it as
 * confirmPosition and forwards the view to the ClickedListener.
 */
package com.eg.laundry.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.eg.laundry.activity.R;

import app.model.RepairData;
import app.util.ClickedListener;

import java.util.Calendar;

public class DrawbackConfirmAdapter extends BaseListAdapter<RepairData> {

	ClickedListener listener;

	public DrawbackConfirmAdapter(Context context, ClickedListener listener) {
		super(context);
		this.listener = listener;
	}

	/**
	 * Position of the last row whose confirm or reject button was clicked; it is 0 before any
	 * click.
	 */
	int confirmPosition;

	@Override
	public View getView(int position, View cached, ViewGroup parent) {
		DrawbackViewHolder holder;
		if (cached == null) {
			holder = new DrawbackViewHolder();
			cached = inflater.inflate(R.layout.drawback_confirm_list_item, null);

			// bind views
			holder.timeText = (TextView) cached
					.findViewById(R.id.tv_consume_time);
			holder.typeText = (TextView) cached
					.findViewById(R.id.tv_consume_type);
			holder.memberNoText = (TextView) cached
					.findViewById(R.id.tv_member_no);
			holder.machineNoText = (TextView) cached
					.findViewById(R.id.tv_machine_no);
			holder.descText = (TextView) cached.findViewById(R.id.tv_desc);
			holder.confirmButton = (Button) cached
					.findViewById(R.id.btn_confirm);
			holder.rejectButton = (Button) cached.findViewById(R.id.btn_reject);

			// One handler serves both buttons and tells them apart by view id.
			DrawbackClickHandler disHandler = new DrawbackClickHandler(this);
			holder.confirmButton.setOnClickListener(disHandler);
			holder.rejectButton.setOnClickListener(disHandler);

			cached.setTag(holder);
		} else {
			holder = (DrawbackViewHolder) cached.getTag();
		}
		// Positions are rewritten on each bind, so a reused row's buttons point at the item now
		// shown.
		holder.confirmButton.setTag(R.id.position, position);
		holder.rejectButton.setTag(R.id.position, position);

		RepairData dd = getItem(position);
		Calendar c = dd.getWashTime();
		// A missing wash time gives an empty date instead of leaving a reused row's text in place.
		if (c != null) {
			holder.timeText.setText(String.format("%4d-%02d-%02d",
					c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
					c.get(Calendar.DAY_OF_MONTH)));
		} else {
			holder.timeText.setText("");
		}
		// Order id 2 selects the first type label and any other id the second; the click handler
		// uses the same test to choose handle 5 or 3.
		holder.typeText.setText(dd.getOrderId() == 2 ? "刷卡消费" : "手机消费");
		holder.memberNoText.setText(dd.getRepairType());
		holder.machineNoText.setText(String.valueOf(dd.getWashId()));
		holder.descText.setText(dd.getDescribes());

		return cached;
	}

	public int getConfirmPosition() {
		return confirmPosition;
	}

	private class DrawbackViewHolder {
		TextView timeText; // 日期　yyyy-MM-dd 格式
		TextView typeText; // 消费类型
		TextView memberNoText; // 会员号　
		TextView machineNoText; // 洗衣机号
		TextView descText; // 说明
		Button confirmButton;
		Button rejectButton;
	}
}
