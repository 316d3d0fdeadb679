/*
 * Starts Activity_my for a result. It uses the activity's toastEnabled field as the intent's
 * context and requestCodeForResult as the request code, so the reply returns to onActivityResult
 * with that code.
 */
package com.seldadex.xidi.activity;

import android.content.Intent;
import android.view.View;

class OpenMyActivityClickListener implements View.OnClickListener {
    final BaseActivity activity;

    OpenMyActivityClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.toastEnabled, Activity_my.class);
        activity.startActivityForResult(intent, activity.requestCodeForResult);
    }
}
