/*
 * Delegates each click to the refund screen's confirmRefund; the clicked view is not used.
 */
package com.seldadex.xidi.activity;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final Activity_baoxiu_tuikuang activity;

    SubmitClickListener(Activity_baoxiu_tuikuang activity_baoxiu_tuikuang) {
        this.activity = activity_baoxiu_tuikuang;
    }

    @Override
    public void onClick(View v) {
        activity.confirmRefund();
    }
}
