/*
 * Opens Activity_findPsd through the login screen's openActivity helper on every click, whichever
 * view was clicked.
 */
package com.seldadex.xidi.activity;

import android.view.View;

class FindPasswordClickListener implements View.OnClickListener {
    final Activity_login activity;

    FindPasswordClickListener(Activity_login activity_login) {
        this.activity = activity_login;
    }

    @Override
    public void onClick(View v) {
        activity.openActivity(Activity_findPsd.class);
    }
}
