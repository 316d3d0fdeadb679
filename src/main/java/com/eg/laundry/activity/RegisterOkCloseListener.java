/*
 * Finishes the registration success activity on any click of the view this listener is attached
 * to.
 */
package com.eg.laundry.activity;

import android.view.View;

class RegisterOkCloseListener implements View.OnClickListener{
	
	final RegisterOkActivity activity;
	
	RegisterOkCloseListener(RegisterOkActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
