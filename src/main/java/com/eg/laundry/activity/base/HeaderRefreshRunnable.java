/*
 * Runnable that, when run, passes its stored RootActivityWithHeader to the static runUpdateCheck,
 * so the check can be posted for later.
 */
package com.eg.laundry.activity.base;

class HeaderRefreshRunnable implements Runnable {
    final RootActivityWithHeader header;

    HeaderRefreshRunnable(RootActivityWithHeader header) {
        this.header = header;
    }

    @Override
    public void run() {
        RootActivityWithHeader.runUpdateCheck(this.header);
    }
}
