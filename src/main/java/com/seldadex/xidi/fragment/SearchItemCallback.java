/*
 * Opens Activity_maintenancesearch when maintenance_crews_two_Fragment reports a washer click. The
 * clicked device number goes in the "data" extra of an Intent built from the fragment's activity.
 */
package com.seldadex.xidi.fragment;

import android.content.Intent;

import com.seldadex.xidi.activity.Activity_maintenancesearch;

import listener.RepairCallback;

class SearchItemCallback implements RepairCallback
{
    final maintenance_crews_two_Fragment fragment;

    SearchItemCallback(maintenance_crews_two_Fragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onWasherClick(String deviceNo) {
        fragment.startActivity(new Intent(fragment.getActivity(), Activity_maintenancesearch.class).putExtra("data", deviceNo));
    }
}
