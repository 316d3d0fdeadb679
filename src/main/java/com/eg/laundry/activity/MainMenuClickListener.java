/*
 * Maps each main menu button id to the screen it opens and starts that screen from MainActivity.
 * The exit button finishes the activity instead.
 */
package com.eg.laundry.activity;

import android.content.Intent;
import android.view.View;

class MainMenuClickListener implements View.OnClickListener{
    final MainActivity activity;

    MainMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        int id = v.getId();
        if (id == R.id.btn_myself_info) {
            intent = new Intent(activity, MyselfInfoActivity.class);
        } else if (id == R.id.btn_buy) {
            intent = new Intent(activity, BuyActivity.class);
        } else if (id == R.id.btn_transfer) {
            intent = new Intent(activity, TransferActivity.class);
            // A retry count above zero adds the EXTRA_NEW_TRANSFERED_IN flag. At zero or below,
            // the extra is left out.
            if(activity.currentUser.getRetryCount() > 0) {
                intent.putExtra("EXTRA_NEW_TRANSFERED_IN", true);
            }
        } else if (id == R.id.btn_query) {
            intent = new Intent(activity, QueryActivity.class);
        } else if (id == R.id.btn_report_and_drawback) {
            intent = new Intent(activity, ReportErrorActivity.class);
        } else if (id == R.id.btn_feedback) {
            intent = new Intent(activity, ComplainsActivity.class);
        } else if (id == R.id.btn_exit) {
            activity.finish();
            // Returning here skips the start below, since no intent is built for exit.
            return;
        }
        // An id that is not listed above leaves intent null, so the click is ignored.
        if(intent != null) {
            activity.startActivity(intent);
        }
    }
}
