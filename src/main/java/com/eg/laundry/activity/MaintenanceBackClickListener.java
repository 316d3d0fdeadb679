package com.eg.laundry.activity;

import android.view.View;

class MaintenanceBackClickListener implements View.OnClickListener {
    final MaintenanceActivity activity;

    MaintenanceBackClickListener(MaintenanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The search button leads to the system pairing screen; paired machines are listed on return.
        activity.promptPairing();
    }
}
