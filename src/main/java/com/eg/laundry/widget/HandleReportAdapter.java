/*
 * Lists RepairData reports, each with a machine number, description, status spinner and upload
 * button. HandleStatusSelectListener edits the item's handle value in place from the spinner.
 * HandleUploadClickListener passes the item to the callback. Both find their item through a
 * position tag set on every bind. statusNames and statusValues are parallel: spinner index i shows
 * statusNames[i] and stores statusValues[i].
 */
package com.eg.laundry.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import app.model.RepairData;
import app.util.ClickedListener;

import com.eg.laundry.activity.R;

public class HandleReportAdapter extends BaseListAdapter<RepairData>
{
	private class ViewHolder
	{
		TextView  machineNo;
		TextView  desc;
		Spinner   spinner;
		Button    uploadButton;
	}
	
	private String[]  statusNames = new String[] { "到场处理中", "成功修复", "配件订购中", "上报总部中" };
	/**
	 * Must match statusNames in length and order. Example: index 1 maps to value 2.
	 */
	int[]  statusValues = new int[] { 1, 2, 3, 4 };	
	
	/**
	 * Set by the upload listener, which resets it to -1 when a callback exists and the clicked
	 * report's handle is not 2.
	 */
	int  selectedPosition;
	
	/**
	 * May be null, in which case an upload click only records the position.
	 */
	ClickedListener  callback;

	public HandleReportAdapter(Context context, ClickedListener reportHanded)
	{
		super(context);
		callback = reportHanded;
	}
	
	public int getSelectedPosition()
	{
		return selectedPosition;
	}

	@Override
	public View getView(int pos, View v, ViewGroup container)
	{
		ViewHolder  holder;
		if (v == null)
		{
			holder = new ViewHolder();
			v = inflater.inflate(R.layout.report_handle_list_item, null);
			
			holder.machineNo = (TextView)v.findViewById(R.id.tv_machine_no);
			holder.desc = (TextView)v.findViewById(R.id.tv_desc);
			holder.spinner = (Spinner)v.findViewById(R.id.sp_handle_process);
			holder.uploadButton = (Button)v.findViewById(R.id.btn_upload);
			
			ArrayAdapter<String>  adapter;
			adapter = new ArrayAdapter<String>(context,
					android.R.layout.simple_spinner_item, statusNames);
			// One spinner adapter is made per inflated row and is kept when the row is recycled.
			holder.spinner.setAdapter(adapter);
			holder.spinner.setOnItemSelectedListener(new HandleStatusSelectListener(this));
			holder.uploadButton.setOnClickListener(new HandleUploadClickListener(this));
			v.setTag(holder);
		}
		else  holder = (ViewHolder)v.getTag();
		
		// Both tags are refreshed on every bind so a recycled row's listeners act on the current
		// row.
		holder.uploadButton.setTag(R.id.position, pos);
		holder.spinner.setTag(pos);
		RepairData element = (RepairData)getItem(pos);
		// If the spinner reports this selection to its listener, the handle is rewritten from
		// statusValues, so a null or unknown handle would become 1.
		holder.spinner.setSelection(findStatusIndex(element.getHandle()));
		holder.machineNo.setText(String.valueOf(element.getWashId()));
		holder.desc.setText(element.getDescribes());
		return v;
	}
	
	// Maps a handle status value to its spinner index; unknown values and a report not yet handled
	// (null) fall back to the first entry
	private int findStatusIndex(Integer status)
	{
		int  i;
		// Example: status 3 matches statusValues[2] and returns 2, while status 7 or null returns
		// 0.
		for (i = 0; i < statusValues.length; i++)
		{
			if (status != null && statusValues[i] == status)
				return i;
		}
		return 0;
	}
}
