/*
 * When run, clears Activity_admin's static exitPressed flag, which all instances share.
 */
package com.seldadex.xidi.activity;

import java.util.TimerTask;

class ResetAdminFlagTask extends TimerTask {
    final Activity_admin activity;

    ResetAdminFlagTask(Activity_admin activity_admin) {
        this.activity = activity_admin;
    }

    @Override
    public void run() {
        Activity_admin.exitPressed = false;
    }
}
