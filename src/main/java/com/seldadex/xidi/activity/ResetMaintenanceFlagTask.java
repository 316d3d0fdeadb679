/*
 * When run, clears Activity_maintenance_crews's static exitPressed flag, which all instances of
 * that screen share.
 */
package com.seldadex.xidi.activity;

import java.util.TimerTask;

class ResetMaintenanceFlagTask extends TimerTask {
    final Activity_maintenance_crews activity;

    ResetMaintenanceFlagTask(Activity_maintenance_crews activity_maintenance_crews) {
        this.activity = activity_maintenance_crews;
    }

    @Override
    public void run() {
        Activity_maintenance_crews.exitPressed = false;
    }
}
