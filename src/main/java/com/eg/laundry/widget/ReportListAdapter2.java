/*
 * Shows each RepairData report as a row with a date, machine number, description, progress label
 * and refund label, using alternating row colors. Both labels come from fixed switches on the
 * handle and refund codes. Every text view is reset on each bind because rows are recycled, so no
 * row keeps another row's values.
 */
package com.eg.laundry.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.RepairData;

import com.eg.laundry.activity.R;

import java.util.Calendar;

public class ReportListAdapter2 extends BaseListAdapter<RepairData>
{
	private class ViewHolder
	{
		TextView  consumeTime;
		TextView  machineNo;
		TextView  report;
		TextView  handleProgress;
		TextView  drawback;
	}
	
	public ReportListAdapter2(Context context)
	{
		super(context);
	}

	@Override
	public View getView(int pos, View v, ViewGroup container)
	{
		ViewHolder  holder;
		// Views are looked up once per inflated row and cached in its tag.
		if (v == null)
		{
			v = inflater.inflate(R.layout.report_list_item, null);
			holder = new ViewHolder();
			
			holder.consumeTime = (TextView)v.findViewById(R.id.tv_consume_time);
			holder.machineNo = (TextView)v.findViewById(R.id.tv_machine_no);
			holder.report = (TextView)v.findViewById(R.id.tv_report);
			holder.handleProgress = (TextView)v.findViewById(R.id.tv_handle_progress);
			holder.drawback = (TextView)v.findViewById(R.id.tv_drawback);
			
			v.setTag(holder);
		}
		else
			holder = (ViewHolder)v.getTag();

		RepairData element = (RepairData)getItem(pos);
		Calendar  dateTime = element.getWashTime();
		// The empty default blanks a recycled row when the time is null.
		String  dateStr = "";
		if (dateTime != null)
			dateStr = String.format("%04d-%02d-%02d", dateTime.get(Calendar.YEAR),
				dateTime.get(Calendar.MONTH) + 1, dateTime.get(Calendar.DAY_OF_MONTH));
		holder.consumeTime.setText(dateStr);
		holder.machineNo.setText(String.valueOf(element.getWashId()));
		holder.report.setText(element.getDescribes());
		// Only handle codes 1 to 4 set the progress text. Null or any other code leaves the view
		// empty.
		holder.handleProgress.setText("");
		if (element.getHandle() != null)
		{
			String  progress = null;
			// Switching on an Integer unboxes it, which is why null is checked first.
			switch (element.getHandle())
			{
			case  1: progress = "到场处理中"; break;
			case  2: progress = "成功修复"; break;
			case  3: progress = "配件订购中"; break;
			case  4: progress = "上报总部中"; break;
			}
			if (progress != null)  holder.handleProgress.setText(progress);
		}
		holder.drawback.setText("");
		if (element.getRefHandle() != null)
		{
			// Refund codes 1, 2, 3 and 5 have labels. Null, 4 or any other code leaves the view
			// empty.
			String  drawback = null;
			switch (element.getRefHandle())
			{
			case  1: drawback = "无消费"; break;
			case  2: drawback = "现场确认"; break;
			case  3: drawback = "退款成功"; break;
			case  5: drawback = "等待转帐"; break;
			}
			if (drawback != null)  holder.drawback.setText(drawback);
		}
		// Even positions take odd_row_bg, so the first row, pos 0, uses odd_row_bg and pos 1 uses
		// even_row_bg.
		if (pos % 2 == 0)
			v.setBackgroundColor(context.getResources().getColor(R.color.odd_row_bg));
		else
			v.setBackgroundColor(context.getResources().getColor(R.color.even_row_bg));
		return v;
	}
}
