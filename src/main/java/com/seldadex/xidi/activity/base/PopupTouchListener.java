/*
 * Touch listener for a popup that consumes every event by returning true, so the view's own touch
 * handling never sees it. It dismisses the popup only when the event's action code equals 1.
 */
package com.seldadex.xidi.activity.base;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.seldadex.xidi.R;

class PopupTouchListener implements View.OnTouchListener {
	final BaseActivity activity;
	private final View view;
	private final PopupWindow popup;

	PopupTouchListener(BaseActivity activity, View view, PopupWindow popup) {
		this.activity = activity;
		this.view = view;
		this.popup = popup;
	}

	public boolean onTouch(View v, MotionEvent event) {
		int height = this.view.findViewById(R.id.alert_layout).getBottom();
		int y = (int) event.getY();
		if (event.getAction() == 1)
			this.popup.dismiss();
		return true;
	}
}
