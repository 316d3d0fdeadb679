/*
 * Accepts clicks and does nothing with them, so a view gets a click listener but no action
 * follows.
 */
package com.seldadex.xidi.activity;

import android.view.View;

import com.seldadex.xidi.activity.base.BaseActivity;

class NoOpClickListener implements View.OnClickListener {
    final BaseActivity activity;

    NoOpClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        // No-op
    }
}
