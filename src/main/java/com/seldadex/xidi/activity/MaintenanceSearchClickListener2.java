/*
 * Calls Activity_maintenancesearch's submitEdit on every click; the clicked view is not passed on.
 */
package com.seldadex.xidi.activity;

import android.view.View;

class MaintenanceSearchClickListener2 implements View.OnClickListener {
    final Activity_maintenancesearch activity;

    MaintenanceSearchClickListener2(Activity_maintenancesearch activity_maintenancesearch) {
        this.activity = activity_maintenancesearch;
    }

    @Override
    public void onClick(View v) {
        activity.submitEdit();
    }
}
