/*
 * On click, dismisses the activity's dialog, sets RESULT_OK and finishes Activity_my so its caller
 * receives that result.
 */
package com.seldadex.xidi.activity;

import android.app.Activity;
import android.view.View;

class MyActivityBackListener implements View.OnClickListener {

	final Activity_my activity;

	MyActivityBackListener(Activity_my activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
