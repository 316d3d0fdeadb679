/*
 * Opens ReportErrorActivity from a view click with a plain start, so MainActivity gets no result
 * back.
 */
package com.eg.laundry.activity;

import android.content.Intent;
import android.view.View;

class ReportErrorClickListener implements View.OnClickListener {
    final MainActivity activity;

    ReportErrorClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ReportErrorActivity.class);
        activity.startActivity(intent);
    }
}
