/*
 * Starts the activity class fixed at construction, building the intent with the owning activity's
 * createIntent, so one listener class can open any target screen.
 */
package com.seldadex.xidi.activity;

import android.view.View;

class StartActivityClickListener implements View.OnClickListener {
    final BaseActivity activity;
    private final Class targetActivity;

    StartActivityClickListener(BaseActivity baseActivity, Class targetActivity) {
        this.activity = baseActivity;
        this.targetActivity = targetActivity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(activity.createIntent(targetActivity));
    }
}
