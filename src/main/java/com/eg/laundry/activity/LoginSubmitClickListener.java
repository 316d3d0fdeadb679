/*
 * Submits the login only when LoginActivity's own input check passes. Otherwise the click does
 * nothing further here.
 */
package com.eg.laundry.activity;

import android.view.View;

class LoginSubmitClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginSubmitClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validateInput())
            activity.submitLogin();
    }
}
