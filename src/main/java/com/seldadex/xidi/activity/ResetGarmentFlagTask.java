/*
 * When run, clears Activity_garmentFranchisor's static exitPressed flag, which all instances of
 * that screen share.
 */
package com.seldadex.xidi.activity;

import java.util.TimerTask;

class ResetGarmentFlagTask extends TimerTask {
    final Activity_garmentFranchisor activity;

    ResetGarmentFlagTask(Activity_garmentFranchisor activity_garmentFranchisor) {
        this.activity = activity_garmentFranchisor;
    }

    @Override
    public void run() {
        Activity_garmentFranchisor.exitPressed = false;
    }
}
