/*
 * Passes MainActivity and the app's package name string to MainActivity.openAppSettings on each
 * click.
 */
package com.seldadex.xidi.activity;

import android.view.View;

class RateAppClickListener implements View.OnClickListener {
    final MainActivity activity;

    RateAppClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.openAppSettings(activity, "com.seldadex.xidi");
    }
}
