/*
 * Runnable that, when run, passes its stored RootActivity to the static
 * RootActivity.runUpdateCheck, so an update check can be posted to run later.
 */
package com.eg.laundry.activity.base;

class ActivityRefreshRunnable implements Runnable {
    final RootActivity activity;

    ActivityRefreshRunnable(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RootActivity.runUpdateCheck(this.activity);
    }
}
