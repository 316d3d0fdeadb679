/*
 * Writes the spinner choice back into the report it belongs to. The spinner's tag gives the row,
 * and the chosen index picks the handle value from the adapter's statusValues.
 */
package com.eg.laundry.widget;

import android.view.View;
import android.widget.AdapterView;

import app.model.RepairData;

class HandleStatusSelectListener implements AdapterView.OnItemSelectedListener
{
	final HandleReportAdapter  adapter;
	
	HandleStatusSelectListener(HandleReportAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onItemSelected(AdapterView<?> spinner, View item, int pos, long id)
	{
		// The spinner's tag holds the list position of its row
		int  pos2 = (Integer)spinner.getTag();
		RepairData  element = (RepairData)adapter.getItem(pos2);
		// Example: choosing index 3 sets handle 4. The item is changed in place, so the adapter's
		// list holds the edit.
		element.setHandle(adapter.statusValues[pos]);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
