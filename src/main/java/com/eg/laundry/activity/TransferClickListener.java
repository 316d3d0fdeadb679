/*
 * Asks the activity to load the balance on every click of the view this listener is attached to.
 */
package com.eg.laundry.activity;

import android.view.View;

class TransferClickListener implements View.OnClickListener{
	
	final TransferActivity activity;
	
	TransferClickListener(TransferActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadBalance();
	}

}
