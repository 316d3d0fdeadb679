/*
 * Starts Activity_my for a result using the activity's requestCode, so the outcome comes back to
 * that BaseActivity's onActivityResult under the same code.
 */
package com.seldadex.xidi.activity.base;

import android.content.Intent;
import android.view.View;

import com.seldadex.xidi.activity.Activity_my;

class OpenMyClickListener implements View.OnClickListener {
	final BaseActivity activity;

	OpenMyClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
	    this.activity.startActivityForResult(new Intent(activity.appContext, Activity_my.class), activity.requestCode);

	}
}
