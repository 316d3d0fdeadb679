/*
 * Shows each TimeData entry as a row with a slot count, start date, type label, description and
 * approve and deny buttons. Both buttons share one VacationApproveClickListener per row, and each
 * button carries its row position as a tag refreshed on every bind. After a click, callers read
 * getClickedPosition() to find the row that was acted on.
 */
package com.eg.laundry.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.model.TimeData;
import app.util.ClickedListener;

import com.eg.laundry.activity.R;

import java.util.Calendar;

public class VacationListAdapter2 extends BaseListAdapter<TimeData>
{
	private class ViewHolder
	{
		TextView  employeeNo;
		TextView  time;
		TextView  type;
		TextView  desc;
		Button    approveButton;
		Button    denyButton;
	}
	
	/**
	 * 0 until either button is clicked.
	 */
	int  clickedPosition;
	
	/**
	 * May be null, in which case a click only records the position.
	 */
	ClickedListener  callback;
	
	public VacationListAdapter2(Context context, ClickedListener callback)
	{
		super(context);
		this.callback = callback;
	}
	
	public int getClickedPosition()
	{
		return clickedPosition;
	}

	@Override
	public View getView(int pos, View v, ViewGroup container)
	{
		ViewHolder  holder;
		if (v == null)
		{
			v = inflater.inflate(R.layout.vacation_list_item, null);
			holder = new ViewHolder();
			
			holder.employeeNo = (TextView)v.findViewById(R.id.tv_employee_no);
			holder.time = (TextView)v.findViewById(R.id.tv_time);
			holder.type = (TextView)v.findViewById(R.id.tv_type);
			holder.desc = (TextView)v.findViewById(R.id.tv_desc);
			holder.approveButton = (Button)v.findViewById(R.id.btn_approve);
			holder.denyButton = (Button)v.findViewById(R.id.btn_deny);
			
			// One listener instance serves both buttons and tells them apart by view id.
			VacationApproveClickListener  clickListener;
			clickListener = new VacationApproveClickListener(this);
			holder.approveButton.setOnClickListener(clickListener);
			holder.denyButton.setOnClickListener(clickListener);
			v.setTag(holder);
		}
		else  holder = (ViewHolder)v.getTag();
		
		// Both buttons are tagged so that either click resolves to this row, even after the row is
		// recycled.
		holder.approveButton.setTag(R.id.position, pos);
		holder.denyButton.setTag(R.id.position, pos);
		
		TimeData  element = (TimeData)getItem(pos);
		// The employee-number view shows getSlotCount() as text.
		holder.employeeNo.setText(String.valueOf(element.getSlotCount()));
		Calendar  dateTime = element.getStartTime();
		// A null start time clears the text so a recycled row shows no stale date.
		if (dateTime != null)
		{
			String  dateStr;
			dateStr = String.format("%04d-%02d-%02d", dateTime.get(Calendar.YEAR),
					dateTime.get(Calendar.MONTH) + 1, dateTime.get(Calendar.DAY_OF_MONTH));
			holder.time.setText(dateStr);
		}
		else
			holder.time.setText("");
		String  typeStr = "";
		// Slot index 1, 2 or 3 picks a label; any other value leaves typeStr empty, which blanks
		// the view. Example: index 2 shows the second label.
		switch (element.getSlotIndex())
		{
		case  1: typeStr = "婚假"; break;
		case  2: typeStr = "事假"; break;
		case  3: typeStr = "病假"; break;
		}
		holder.type.setText(typeStr);
		holder.desc.setText(element.getLabel());

		return v;
	}
}
