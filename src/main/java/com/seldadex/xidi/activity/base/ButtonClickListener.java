/*
 * Click listener that hands the button it was built with, not the clicked view, to
 * BaseActivity.onButtonClicked.
 */
package com.seldadex.xidi.activity.base;

import android.view.View;
import android.widget.Button;

class ButtonClickListener implements View.OnClickListener {
	final BaseActivity activity;
	private final Button button;

	ButtonClickListener(BaseActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	public void onClick(View v) {
        this.activity.onButtonClicked(this.button);
	}
}
