/*
 * Serves both the approve and the deny button of each VacationListAdapter2 row. It records the
 * clicked row, then, if a callback exists, sets the item's period to 1 for the approve button or 2
 * for any other button, attaches the item to the button and calls the callback.
 */
package com.eg.laundry.widget;

import android.view.View;

import app.model.TimeData;

import com.eg.laundry.activity.R;

class VacationApproveClickListener implements View.OnClickListener
{
	final VacationListAdapter2  adapter;
	
	VacationApproveClickListener(VacationListAdapter2 adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v)
	{
		// The position is recorded even when there is no callback.
		adapter.clickedPosition = (Integer)v.getTag(R.id.position);
		
		if (adapter.callback != null)
		{
			// The item is changed in place before the callback runs, so the adapter's list already
			// holds the decision when the callback reads it.
			TimeData element = (TimeData)adapter.getItem(adapter.clickedPosition);
			// 1 = approved, 2 = denied
			switch (v.getId())
			{
			// One listener serves both buttons, so it tells them apart by view id; any id other
			// than btn_approve counts as a denial.
			case  R.id.btn_approve:
				element.setPeriod(1); break;
			default:
				element.setPeriod(2); break;
			}
			
			v.setTag(R.id.attached_data, element);
			adapter.callback.onClicked(v);
		}
	}
}
