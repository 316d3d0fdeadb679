/*
 * Records the text of the item chosen on the schedule wheel as the reason that the confirm button
 * later submits.
 */
package com.seldadex.xidi.adapter;

import com.seldadex.xidi.view.WheelView;

class ScheduleWheelListener extends WheelView.SelectionListener{
	private final ProgressUploadAdapter adapter ;
	ScheduleWheelListener(ProgressUploadAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onItemSelected(int position, String text) {
		adapter.selectedReason = text;
	}
}
