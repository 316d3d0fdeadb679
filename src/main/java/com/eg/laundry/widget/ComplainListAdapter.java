/*
 * Shows each UserData complaint as a row with a date and with the user name, address and mobile
 * values, plus a reply button, using alternating row colors. The reply button carries its row
 * position as a tag. ComplainReplyClickListener reads that tag, stores it in replyPosition and
 * passes the item to the callback, and the callback can then read getReplyPosition().
 */
package com.eg.laundry.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.model.UserData;
import app.util.ClickedListener;

import com.eg.laundry.activity.R;

import java.util.Calendar;

public class ComplainListAdapter extends BaseListAdapter<UserData>
{
	private class ViewHolder
	{
		TextView  consumeTime;
		TextView  memberNo;
		TextView  project;
		TextView  content;
		Button    replyButton;
	}
	
	/**
	 * Written by the reply click listener; 0 until a reply button is clicked.
	 */
	int  replyPosition;

	/**
	 * May be null, in which case a click only records the position.
	 */
	ClickedListener  callback;
	
	public ComplainListAdapter(Context context, ClickedListener complainReplied)
	{
		super(context);
		callback = complainReplied;
	}
	
	public int getReplyPosition()
	{
		return replyPosition;
	}

	@Override
	public View getView(int pos, View v, ViewGroup container)
	{
		ViewHolder  holder;
		// The holder and the click listener are made once per inflated row and reused when the row
		// is recycled, so the row data below must be set on every call.
		if (v == null)
		{
			v = inflater.inflate(R.layout.sys_complain_list_item, null);
			holder = new ViewHolder();
			
			holder.consumeTime = (TextView)v.findViewById(R.id.tv_consume_time);
			holder.memberNo = (TextView)v.findViewById(R.id.tv_member_no);
			holder.project = (TextView)v.findViewById(R.id.tv_project);
			holder.content = (TextView)v.findViewById(R.id.tv_content);
			holder.replyButton = (Button)v.findViewById(R.id.btn_reply);
			holder.replyButton.setOnClickListener(new ComplainReplyClickListener(this));
			v.setTag(holder);
		}
		else
			holder = (ViewHolder)v.getTag();
		
		// Refreshed on every bind because a recycled row's button may still hold another row's
		// position.
		holder.replyButton.setTag(R.id.position, pos);
		UserData complain = (UserData)getItem(pos);
		Calendar  dateTime = complain.getBeginTime();
		// A null time clears the text so a recycled row does not keep an older date.
		if (dateTime != null)
		{
			String  dateStr;
			// Calendar months are zero-based, hence the +1. Example: YEAR 7, MONTH 0, DAY_OF_MONTH
			// 9 prints 0007-01-09.
			dateStr = String.format("%04d-%02d-%02d", dateTime.get(Calendar.YEAR),
					dateTime.get(Calendar.MONTH) + 1, dateTime.get(Calendar.DAY_OF_MONTH));
			holder.consumeTime.setText(dateStr);
		}
		else
			holder.consumeTime.setText("");
		// The member, project and content views show the user name, address and mobile values.
		holder.memberNo.setText(complain.getUserName());
		holder.project.setText(complain.getAddress());
		holder.content.setText(complain.getMobile());
		// Even positions take odd_row_bg. Example: the first row, pos 0, uses odd_row_bg and pos 1
		// uses even_row_bg.
		if (pos % 2 == 0)
			v.setBackgroundColor(context.getResources().getColor(R.color.odd_row_bg));
		else
			v.setBackgroundColor(context.getResources().getColor(R.color.even_row_bg));
		return v;
	}
}
