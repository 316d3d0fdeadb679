/*
 * Swipe-refresh listener that restarts the fragment's record list from the first page.
 */
package com.seldadex.xidi.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * garmentFranchisor_one_Fragment 的回调 GarmentRefreshListener
 * SwipeRefreshLayout 的下拉刷新回调，从第一页重新加载消费记录。
 */
class GarmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final garmentFranchisor_one_Fragment garmentFragment;

    GarmentRefreshListener(garmentFranchisor_one_Fragment fragment) {
        this.garmentFragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Reset before loadLogs so the request asks for page 1 and GarmentListCallback clears the
        // old rows before adding the new ones.
        garmentFragment.page = 1;
        garmentFragment.logDebugError("ttt", "onRefresh");
        garmentFragment.loadLogs(0);
    }
}
