/*
 * Handles an upload click in HandleReportAdapter. It records the row position, then, if a callback
 * exists, attaches the report to the button and calls the callback.
 */
package com.eg.laundry.widget;

import android.view.View;

import app.model.RepairData;

import com.eg.laundry.activity.R;

class HandleUploadClickListener implements View.OnClickListener
{
	final HandleReportAdapter  adapter;
	
	HandleUploadClickListener(HandleReportAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v)
	{
		adapter.selectedPosition = (Integer)v.getTag(R.id.position);
		RepairData element = (RepairData)adapter.getItem(adapter.selectedPosition);
		// With no callback the clicked position is kept. With a callback, the reset below runs
		// before the callback, so callback code reading getSelectedPosition() already sees -1 for
		// a handle that is null or not 2.
		if (adapter.callback != null)
		{
			// The position is kept only for reports marked as repaired
			if (element.getHandle() == null || element.getHandle() != 2)
				adapter.selectedPosition = -1;
			v.setTag(R.id.attached_data, element);
			adapter.callback.onClicked(v);
		}
	}
}
