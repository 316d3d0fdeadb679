/*
 * Positive-button listener for the dialog that DiscoveryHandler builds. Clicking only dismisses
 * that CustomAlertDialog and takes no further action on the handler or fragment.
 */
package com.seldadex.xidi.activity.base;

import android.view.View;

import com.seldadex.xidi.view.CustomAlertDialog;

class DismissClickListener implements View.OnClickListener
{
	final DiscoveryHandler handler;
	private final CustomAlertDialog dialog;

	DismissClickListener(DiscoveryHandler handler, CustomAlertDialog dialog) {
		this.dialog = dialog;
		this.handler = handler;
	}

	public void onClick(View v)
	{
		this.dialog.dismiss();
	}
}
