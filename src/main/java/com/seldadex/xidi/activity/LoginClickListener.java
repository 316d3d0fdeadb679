/*
 * Checks the login input before submitting: checkInput returns "ok" when the fields pass, and
 * otherwise a message.
 */
package com.seldadex.xidi.activity;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final Activity_login activity;

    LoginClickListener(Activity_login activity_login) {
        this.activity = activity_login;
    }

    @Override
    public void onClick(View v) {
        // checkInput runs a second time to fetch the message for the toast; submitLogin runs only
        // on "ok".
        if (!activity.checkInput().equals("ok")) {
            activity.showToastAndCheckLogin(activity.checkInput());
            return;
        }
        activity.submitLogin();
    }
}
