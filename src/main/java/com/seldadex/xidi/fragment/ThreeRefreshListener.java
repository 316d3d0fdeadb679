/*
 * Sets maintenance_crews_three_Fragment's page before each pull, to 1 going down and up by one
 * going up, then calls loadList(1) in both directions. RepairListCallback2 reads page to decide
 * whether to clear items.
 */
package com.seldadex.xidi.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ThreeRefreshListener implements PullToRefreshBase.OnRefreshListener2
{
    final maintenance_crews_three_Fragment fragment;

    ThreeRefreshListener(maintenance_crews_three_Fragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        fragment.page = 1;
        fragment.loadList(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        fragment.page++;
        fragment.loadList(1);
    }
}
