/*
 * Handles a tap on a machine row. The row position is marked selected in the machine list first,
 * and then the machine returned by getSelectedMachine is passed to disconnectMachine.
 */
package com.eg.laundry.activity;

import android.view.View;
import android.widget.AdapterView;

class MaintenanceItemClickListener implements AdapterView.OnItemClickListener {
    final MaintenanceActivity activity;

    MaintenanceItemClickListener(MaintenanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.machineList.setSelectedPosition(position);
        activity.disconnectMachine(activity.getSelectedMachine());
    }
}
