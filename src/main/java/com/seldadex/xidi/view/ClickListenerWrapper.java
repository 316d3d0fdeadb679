/*
 * Runs the caller's click listener for a dialog button, then dismisses the owning dialog, so every
 * click on a wrapped button also closes it.
 */
package com.seldadex.xidi.view;

import android.view.View;

class ClickListenerWrapper implements View.OnClickListener
{

	final CustomAlertDialog builder;

	private final View.OnClickListener clickListener;
	
	ClickListenerWrapper(CustomAlertDialog builder, View.OnClickListener clickListener)
	{
		this.builder = builder;
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(View v)
	{
		this.clickListener.onClick(v);
		builder.dialog.dismiss();
	}

}
