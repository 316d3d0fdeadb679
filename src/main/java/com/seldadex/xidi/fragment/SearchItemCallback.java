package com.seldadex.xidi.fragment;

import android.content.Intent;

import com.seldadex.xidi.activity.Activity_maintenancesearch;

import listener.OnSearchListener;

/**
 * Opens Activity_maintenancesearch with the searched device number under the extra key "data".
 */
class SearchItemCallback implements OnSearchListener
{
    final maintenance_crews_two_Fragment fragment;

    SearchItemCallback(maintenance_crews_two_Fragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSearch(String deviceNo) {
        fragment.startActivity(new Intent(fragment.getActivity(), Activity_maintenancesearch.class).putExtra("data", deviceNo));
    }
}
