/*
 * When run, clears Activity_admin2's static exitPressed flag, which all instances of that screen
 * share.
 */
package com.seldadex.xidi.activity;

import java.util.TimerTask;

class ResetAdmin2FlagTask extends TimerTask {
    final Activity_admin2 activity;

    ResetAdmin2FlagTask(Activity_admin2 activity_admin2) {
        this.activity = activity_admin2;
    }

    @Override
    public void run() {
        Activity_admin2.exitPressed = false;
    }
}
