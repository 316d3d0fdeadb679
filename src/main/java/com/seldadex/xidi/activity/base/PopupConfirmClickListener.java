/*
 * Confirm listener that closes the popup first and then calls the activity's onPopupConfirmed, so
 * that handler runs with the popup already dismissed.
 */
package com.seldadex.xidi.activity.base;

import android.view.View;
import android.widget.PopupWindow;

class PopupConfirmClickListener implements View.OnClickListener {
	final BaseActivity activity;
	private final PopupWindow popup;

	PopupConfirmClickListener(BaseActivity activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
	}

    public void onClick(View v) {
        this.popup.dismiss();
        this.activity.onPopupConfirmed();
    }
}
