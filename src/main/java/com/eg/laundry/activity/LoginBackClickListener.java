/*
 * On click, asks LoginActivity to request a new verification code and does nothing else.
 */
package com.eg.laundry.activity;

import android.view.View;

class LoginBackClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginBackClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestVeriCode();
    }
}
