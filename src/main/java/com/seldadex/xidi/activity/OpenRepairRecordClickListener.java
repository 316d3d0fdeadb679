/*
 * Opens Activity_baoxiu_rember from the refund screen on each click, as a plain start with no
 * extras and no result expected.
 */
package com.seldadex.xidi.activity;

import android.content.Intent;
import android.view.View;

class OpenRepairRecordClickListener implements View.OnClickListener {
    final Activity_baoxiu_tuikuang activity;

    OpenRepairRecordClickListener(Activity_baoxiu_tuikuang activity_baoxiu_tuikuang) {
        this.activity = activity_baoxiu_tuikuang;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, Activity_baoxiu_rember.class));
    }
}
