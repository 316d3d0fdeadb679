/*
 * Runs the caller's listener for the positive button and then dismisses the dialog; if the
 * listener throws, the dismiss is skipped and the dialog stays open.
 */
package com.eg.laundry.widget;

import android.view.View;

class PositiveClickListener implements View.OnClickListener
{
	final AlertDialogHelper  dialog;
	private final View.OnClickListener  listener;
	
	PositiveClickListener(AlertDialogHelper dialog, View.OnClickListener listener)
	{
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v)
	{
		listener.onClick(v);
		dialog.dialog.dismiss();
	}
}
