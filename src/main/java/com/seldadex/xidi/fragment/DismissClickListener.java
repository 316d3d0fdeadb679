/*
 * Dialog button handler that, for any button, only dismisses the dialog that delivered the click.
 */
package com.seldadex.xidi.fragment;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener  {
	final baoxiu_one_Fragment fragment;

	DismissClickListener(baoxiu_one_Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
