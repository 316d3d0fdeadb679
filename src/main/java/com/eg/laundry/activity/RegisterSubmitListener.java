/*
 * Submits the registration only after the activity's validateInput passes; when it fails, nothing
 * more happens here.
 */
package com.eg.laundry.activity;

import android.view.View;

class RegisterSubmitListener implements View.OnClickListener{
	
	final RegisterActivity activity;
	
	RegisterSubmitListener(RegisterActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.validateInput()){
			activity.submitRegistration();
		}
	}

}
