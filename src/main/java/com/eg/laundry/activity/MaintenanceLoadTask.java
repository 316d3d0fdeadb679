/*
 * Starts three fetch tasks in turn, for categories, for stores by date and for stores. Each gets
 * null arguments, and all of them report to the activity's shared taskListener.
 */
package com.eg.laundry.activity;

import task.FetchCategoriesTask;
import task.FetchStoresByDateTask;
import task.FetchStoresTask;

class MaintenanceLoadTask implements Runnable {
    final MaintenanceActivity activity;

    MaintenanceLoadTask(MaintenanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new FetchCategoriesTask(activity.taskListener).execute();
        new FetchStoresByDateTask(null, null, activity.taskListener).execute();
        new FetchStoresTask(null, null, activity.taskListener).execute();
    }
}
