/*
 * Click handler that opens Activity_maintenancesearch with an explicit intent built from the
 * fragment's host activity. The activity is started through the fragment itself, and no extras are
 * passed.
 */
package com.seldadex.xidi.fragment;

import android.content.Intent;
import android.view.View;

import com.seldadex.xidi.activity.Activity_maintenancesearch;

class MaintenanceSearchClickListener implements View.OnClickListener {
    final maintenance_crews_four_Fragment fragment;

    MaintenanceSearchClickListener(maintenance_crews_four_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), Activity_maintenancesearch.class);
        this.fragment.startActivity(intent);
    }
}
