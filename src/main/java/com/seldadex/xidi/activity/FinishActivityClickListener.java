/*
 * Closes the owning activity with finish on every click, whatever view triggered it.
 */
package com.seldadex.xidi.activity;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
    final BaseActivity activity;

    FinishActivityClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
