package com.seldadex.xidi.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * garmentFranchisor_one_Fragment 的回调 GarmentRefreshListener
 * SwipeRefreshLayout 的下拉刷新回调，触发加载报表数据。
 */
class GarmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final garmentFranchisor_one_Fragment garmentFragment;

    GarmentRefreshListener(garmentFranchisor_one_Fragment fragment) {
        this.garmentFragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 lets the list callback clear the old rows when the first page
        // arrives.
        garmentFragment.pageIndex = 1;
        garmentFragment.logDebugError("ttt", "onRefresh");
        garmentFragment.loadReport(1);
    }
}
