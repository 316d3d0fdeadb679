/*
 * Passes a click on the submit view to activity.requestAuthCode and does nothing else.
 */
package com.eg.laundry.activity;

import android.view.View;

class RegisterSubmitClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterSubmitClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.requestAuthCode();
    }
}
