/*
 * Pull-down listener on the fragment's pull-to-refresh scroll view that reloads the report through
 * loadReport(1) on each pull.
 */
package com.seldadex.xidi.fragment;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * garmentFranchisor_one_Fragment 的回调 GarmentPullDownListener
 * ScrollView 下拉刷新监听，触发刷新数据。
 */
class GarmentPullDownListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final garmentFranchisor_one_Fragment garmentFragment;

    GarmentPullDownListener(garmentFranchisor_one_Fragment fragment) {
        this.garmentFragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // The animation is not ended here; GarmentStatsCallback and CommentCallback call
        // onRefreshComplete on the same scrollView field.
        garmentFragment.loadReport(1);
    }
}
