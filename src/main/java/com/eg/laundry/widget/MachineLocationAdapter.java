/*
 * Shows machine records as rows of location, number, type and status, turning the numeric type and
 * status codes into Chinese labels and striping rows by position.
 */
package com.eg.laundry.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.MachineInfo;

import com.eg.laundry.activity.R;

public class MachineLocationAdapter extends BaseListAdapter<MachineInfo> {

	public MachineLocationAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MachineLocationHolder locationHolder = null;
		// A recycled row takes its holder from the tag instead of looking up the views again.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.machine_location_list_item, null);
			locationHolder = new MachineLocationHolder();
			locationHolder.location = (TextView)convertView.findViewById(R.id.tv_machine_location);
			locationHolder.machineNo = (TextView)convertView.findViewById(R.id.tv_machine_no);
			locationHolder.machineType = (TextView)convertView.findViewById(R.id.tv_machine_type);
			locationHolder.status = (TextView)convertView.findViewById(R.id.tv_status);
			convertView.setTag(locationHolder);
		} else {
			locationHolder = (MachineLocationHolder)convertView.getTag();
		}
	
		MachineInfo machine = (MachineInfo) getItem(position);
		locationHolder.location.setText(machine.getLocation());
		// Converted to a String so setText gets text and not a numeric argument.
		locationHolder.machineNo.setText(String.valueOf(machine.getMachineNo()));
		// 机器类型：1 是洗衣机，2 是烘干机。
		if(machine.getMachineType().intValue() == 1) {
			locationHolder.machineType.setText("洗衣机");
		} else if(machine.getMachineType().intValue() == 2) {
			locationHolder.machineType.setText("烘干机");
		}
		// 机器状态：1 是正常，2 是故障。
		if(machine.getStatus().intValue() == 1) {
			locationHolder.status.setText("正常");
		} else if(machine.getStatus().intValue() == 2) {
			locationHolder.status.setText("故障");
		}
		// Even positions take odd_row_bg because position 0 is the first row when counting from
		// one; e.g. position 2 is the third row.
		if(position % 2 == 0) {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.odd_row_bg));
		} else {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.even_row_bg));
		}

		return convertView;
	}

	private class MachineLocationHolder {
		TextView location;
		TextView machineNo;
		TextView machineType;
		TextView status;
	}

}
