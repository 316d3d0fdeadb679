/*
 * On click, starts a new FetchUserInfoTask whose results go to LoginActivity's shared callback
 * rather than being handled here.
 */
package com.eg.laundry.activity;

import android.view.View;

import task.FetchUserInfoTask;

class CaptchaRefreshClickListener implements View.OnClickListener {
    final LoginActivity activity;

    CaptchaRefreshClickListener (LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new FetchUserInfoTask(activity.callback).execute();
    }
}
