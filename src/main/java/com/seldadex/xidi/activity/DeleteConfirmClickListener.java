/*
 * On confirmation, returns RESULT_OK (-1) with the activity's own launch intent, now carrying
 * del=true and the path extra it arrived with, then closes ShowImageActivity.
 */
package com.seldadex.xidi.activity;

import android.content.DialogInterface;

class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    final ShowImageActivity activity;

    DeleteConfirmClickListener(ShowImageActivity showImageActivity) {
        this.activity = showImageActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(-1, activity.getIntent().putExtra("del", true).putExtra("path", activity.getIntent().getStringExtra("path")));
        activity.finish();
    }
}
