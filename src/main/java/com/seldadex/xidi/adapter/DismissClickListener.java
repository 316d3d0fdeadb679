/*
 * Cancel button of the schedule popup: closes the popup without sending anything to the server.
 */
package com.seldadex.xidi.adapter;

import android.view.View;
import android.widget.PopupWindow;

class DismissClickListener implements View.OnClickListener{
	
	private final PopupWindow p;
	private final ProgressUploadAdapter adapter ;
	DismissClickListener(ProgressUploadAdapter adapter,PopupWindow p){ 
		this.adapter = adapter;
		this.p = p;
	}
	
	@Override
	public void onClick(View v) {
		p.dismiss();
	}
	
}
