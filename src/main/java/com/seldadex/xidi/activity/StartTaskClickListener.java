/*
 * On each click, creates a new PublishTask inner instance of the refund screen and executes it
 * with an empty string array.
 */
package com.seldadex.xidi.activity;

import android.view.View;

class StartTaskClickListener implements View.OnClickListener {
    final Activity_baoxiu_tuikuang activity;

    StartTaskClickListener(Activity_baoxiu_tuikuang activity_baoxiu_tuikuang) {
        this.activity = activity_baoxiu_tuikuang;
    }

    @Override
    public void onClick(View v) {
        activity.new PublishTask().execute(new String[0]);
    }
}
