/*
 * Shows each ActivityData entry as a row with a date, a title and a fee, using alternating row
 * colors. Rows are recycled through a cached view holder, and every field is written on each bind.
 */
package com.eg.laundry.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.ActivityData;

import com.eg.laundry.activity.R;

import java.util.Calendar;

public class TransferInListAdapter extends BaseListAdapter<ActivityData>
{
	private class ViewHolder
	{
		TextView  transferTime;
		TextView  transferBy;
		TextView  transferAmount;
	}
	
	public TransferInListAdapter(Context context)
	{
		super(context);
	}

	@Override
	public View getView(int pos, View v, ViewGroup container)
	{
		ViewHolder  holder;
		if (v == null)
		{
			v = inflater.inflate(R.layout.transfered_in_list_item, null);
			holder = new ViewHolder();
			
			holder.transferTime = (TextView)v.findViewById(R.id.tv_transfered_time);
			holder.transferBy = (TextView)v.findViewById(R.id.tv_transfered_by);
			holder.transferAmount = (TextView)v.findViewById(R.id.tv_transfered_amount);
			v.setTag(holder);
		}
		else
			holder = (ViewHolder)v.getTag();
		
		ActivityData  element = (ActivityData)getItem(pos);
		Calendar  datetime = element.getDate();
		// The year uses %4d, which pads with spaces, while month and day pad with zeros. Example:
		// YEAR 7, MONTH 0, DAY_OF_MONTH 9 gives "   7-01-09".
		String  dateStr = String.format("%4d-%02d-%02d", datetime.get(Calendar.YEAR),
				datetime.get(Calendar.MONTH) + 1, datetime.get(Calendar.DAY_OF_MONTH));
		holder.transferTime.setText(dateStr);
		holder.transferBy.setText(element.getTitle());
		holder.transferAmount.setText(String.valueOf(element.getFee()));
		// Even positions take odd_row_bg, so the first row uses odd_row_bg.
		if (pos % 2 == 0)
			v.setBackgroundColor(context.getResources().getColor(R.color.odd_row_bg));
		else
			v.setBackgroundColor(context.getResources().getColor(R.color.even_row_bg));
		return v;
	}
}
