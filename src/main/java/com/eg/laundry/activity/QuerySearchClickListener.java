/*
 * On click, starts a machine status query for the selected project and dormitory, passing
 * FetchMachineStatusTask the project's item id and the dormitory's item type.
 */
package com.eg.laundry.activity;

import android.os.AsyncTask;
import android.view.View;

import app.model.ItemData;
import params.ItemParam;
import task.FetchMachineStatusTask;

class QuerySearchClickListener implements View.OnClickListener {

    final QueryActivity activity;

    QuerySearchClickListener(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens unless validateSelection passes; a query that is still running also
        // makes the click do nothing.
        if (activity.validateSelection()) {
            if (activity.machineQueryTask == null
                    || activity.machineQueryTask.getStatus() != AsyncTask.Status.RUNNING) {
                activity.machineQueryTask = new FetchMachineStatusTask(
                        ((ItemData) activity.projects.get(activity.selectedProject)).getItemId(),
                        ((ItemParam) activity.dormitories.get(activity.selectedDormitory)).getItemType(),
                        activity.callback);
                activity.machineQueryTask.execute();
            }
        }
    }
}
