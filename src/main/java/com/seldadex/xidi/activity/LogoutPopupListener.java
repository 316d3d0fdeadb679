/*
 * Dismisses the popup and then finishes every activity tracked by the application context, closing
 * the app's screens.
 */
package com.seldadex.xidi.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseActivity;

class LogoutPopupListener implements View.OnClickListener {
	final BaseActivity owner;
	private final PopupWindow popup;

	LogoutPopupListener(BaseActivity activity, PopupWindow popup2) {
		this.owner = activity;
		this.popup = popup2;
	}

	@Override
	public void onClick(View v) {
		// The popup is dismissed first because it belongs to an activity that finishAllActivities
		// is about to close.
		popup.dismiss();
		APPContext.getInstance().finishAllActivities();
	}
}
