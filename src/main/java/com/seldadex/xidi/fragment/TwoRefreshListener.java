/*
 * Sets maintenance_crews_two_Fragment's page before each loadRepairs(1) call. Pulling down resets
 * it to 1 and also clears items when the list exists; pulling up adds one. TwoRepairListCallback
 * returns on an empty list before its own page-1 clear, so in that case only this clear drops the
 * old rows.
 */
package com.seldadex.xidi.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TwoRefreshListener implements PullToRefreshBase.OnRefreshListener2
{
    final maintenance_crews_two_Fragment fragment;

    TwoRefreshListener(maintenance_crews_two_Fragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        fragment.page = 1;
        if (fragment.items != null)
        {
            fragment.items.clear();
        }
        fragment.loadRepairs(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        fragment.page++;
        fragment.loadRepairs(1);
    }
}
