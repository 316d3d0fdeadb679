/*
 * Calls the activity's findLinearLayout with the alert_call layout resource on every click; the
 * clicked view is not passed on.
 */
package com.seldadex.xidi.activity;

import android.view.View;

import com.seldadex.xidi.R;

class ShowCallAlertClickListener implements View.OnClickListener {
    final BaseActivity activity;

    ShowCallAlertClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        activity.findLinearLayout(R.layout.alert_call);
    }
}
