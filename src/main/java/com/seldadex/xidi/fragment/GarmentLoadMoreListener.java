/*
 * Load-more listener that advances the fragment's page counter and requests that page.
 */
package com.seldadex.xidi.fragment;

import com.seldadex.xidi.view.RefreshLayout;

/**
 * garmentFranchisor_one_Fragment 的回调 GarmentLoadMoreListener
 * RefreshLayout 的上拉加载更多回调，增加页码后加载更多数据。
 */
class GarmentLoadMoreListener implements RefreshLayout.OnLoadListener {
    final garmentFranchisor_one_Fragment garmentFragment;

    GarmentLoadMoreListener(garmentFranchisor_one_Fragment fragment) {
        this.garmentFragment = fragment;
    }

    @Override
    public void onLoad() {
        garmentFragment.logDebugError("ttt", "onLoad");
        // Incremented before loadLogs so the request targets the next page, which
        // GarmentListCallback then appends instead of replacing.
        garmentFragment.page++;
        garmentFragment.loadLogs(1);
    }
}
