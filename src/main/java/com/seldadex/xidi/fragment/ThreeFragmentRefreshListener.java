/*
 * Pull-to-refresh listener that sets the fragment's page counter to 1 on pull-down or one higher
 * on pull-up, then calls ensureLoadingDialog. RepairListCallback later reads that page value to
 * decide whether to clear rows.
 */
package com.seldadex.xidi.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ThreeFragmentRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final garmentFranchisor_three_Fragment fragment;


    ThreeFragmentRefreshListener(garmentFranchisor_three_Fragment fragment) {
        this.fragment = fragment;
    }

    // reload from the first page
    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        fragment.page = 1;
        fragment.ensureLoadingDialog();
    }

    // load the next page
    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        fragment.page++;
        fragment.ensureLoadingDialog();
    }
}
