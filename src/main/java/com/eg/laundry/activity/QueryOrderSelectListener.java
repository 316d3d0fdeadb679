/*
 * Stores the chosen project position and at once starts a FetchNoticesTask for that project's item
 * id, with the result going to activity.callback.
 */
package com.eg.laundry.activity;

import android.view.View;
import android.widget.AdapterView;

import app.model.ItemData;
import task.FetchNoticesTask;

class QueryOrderSelectListener implements AdapterView.OnItemSelectedListener {

    final QueryActivity activity;

    QueryOrderSelectListener(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
        activity.selectedProject = pos;
        // The position is an index into activity.projects, which works because QueryTaskCallback
        // fills this spinner from that list in the same order.
        new FetchNoticesTask(((ItemData) activity.projects.get(activity.selectedProject)).getItemId(), activity.callback)
                .execute();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
