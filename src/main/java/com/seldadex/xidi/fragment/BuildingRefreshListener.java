/*
 * Maps pull gestures on the search list to the fragment's page counter. A pull-down resets it to
 * 1, a pull-up increments it, and both rerun searchBuildings().
 */
package com.seldadex.xidi.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BuildingRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final search_two_Fragment fragment;

    BuildingRefreshListener(search_two_Fragment fragment) {
        this.fragment = fragment;
    }

    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        this.fragment.page = 1;
        this.fragment.searchBuildings();
    }

    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        search_two_Fragment current = this.fragment;
        // For example, the first pull-up after a reset turns page 1 into 2.
        current.page = (1 + current.page);
        this.fragment.searchBuildings();
    }
}
