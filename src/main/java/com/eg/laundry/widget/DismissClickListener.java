/*
 * Closes the helper's dialog without running any caller code; show() uses it for the positive
 * button when no button was set.
 */
package com.eg.laundry.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener
{
	final AlertDialogHelper  dialog;
	
	DismissClickListener(AlertDialogHelper dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dialog.dismiss();
	}
}
