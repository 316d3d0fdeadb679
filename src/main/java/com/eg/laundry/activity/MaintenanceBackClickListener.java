package com.eg.laundry.activity;

import android.view.View;

class MaintenanceBackClickListener implements View.OnClickListener {
    final MaintenanceActivity activity;

    MaintenanceBackClickListener(MaintenanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Navigation is left to the activity's goBack.
        activity.goBack();
    }
}
