/*
 * Shows each RepairData report as a row with a date, repair type, machine number, description and
 * progress label, using alternating row colors. The progress label comes from a switch on the
 * handle code, and every field is written on each bind so recycled rows show the current report.
 */
package com.eg.laundry.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.RepairData;

import com.eg.laundry.activity.R;

import java.util.Calendar;

public class SecretaryReportAdapter extends BaseListAdapter<RepairData>
{
	private class ViewHolder
	{
		TextView  consumeTime;
		TextView  memberNo;
		TextView  machineNo;
		TextView  report;
		TextView  handleProgress;		
	}

	public SecretaryReportAdapter(Context context)
	{
		super(context);
	}

	@Override
	public View getView(int pos, View v, ViewGroup container)
	{
		ViewHolder  holder;
		if (v == null)
		{
			v = inflater.inflate(R.layout.secretary_query_report_list_item, null);
			holder = new ViewHolder();
			
			holder.consumeTime = (TextView)v.findViewById(R.id.tv_consume_time);
			holder.memberNo = (TextView)v.findViewById(R.id.tv_member_no);
			holder.machineNo = (TextView)v.findViewById(R.id.tv_machine_no);
			holder.report = (TextView)v.findViewById(R.id.tv_report);
			holder.handleProgress = (TextView)v.findViewById(R.id.tv_handle_progress);
			
			v.setTag(holder);
		}
		else
			holder = (ViewHolder)v.getTag();

		RepairData element = (RepairData)getItem(pos);
		Calendar  dateTime = element.getWashTime();
		String  dateStr = "";
		// A null time leaves the empty default, so a recycled row's old date is cleared.
		if (dateTime != null)
			dateStr = String.format("%04d-%02d-%02d", dateTime.get(Calendar.YEAR),
				dateTime.get(Calendar.MONTH) + 1, dateTime.get(Calendar.DAY_OF_MONTH));
		holder.consumeTime.setText(dateStr);
		holder.machineNo.setText(String.valueOf(element.getWashId()));
		// The member-number view is filled from getRepairType().
		holder.memberNo.setText(element.getRepairType());
		holder.report.setText(element.getDescribes());
		// Only handle codes 1 to 4 set the progress text. Null or any other code clears it.
		String  progress = null;
		if (element.getHandle() != null)
		{
			// Null is checked before the switch because switching on a null Integer throws.
			switch (element.getHandle())
			{
			case  1: progress = "到场处理中"; break;
			case  2: progress = "成功修复"; break;
			case  3: progress = "配件订购中"; break;
			case  4: progress = "上报总部中"; break;
			}
		}
		// A null progress gives setText null, which shows empty text and clears a recycled row's
		// old label.
		holder.handleProgress.setText(progress);
		// Even positions take odd_row_bg. Example: pos 0 uses odd_row_bg and pos 1 uses
		// even_row_bg.
		if (pos % 2 == 0)
			v.setBackgroundColor(context.getResources().getColor(R.color.odd_row_bg));
		else
			v.setBackgroundColor(context.getResources().getColor(R.color.even_row_bg));
		return v;
	}
}
