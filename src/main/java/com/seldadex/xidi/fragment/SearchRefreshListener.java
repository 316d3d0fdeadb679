/*
 * Sets search_one_Fragment's page before each pull: pulling down resets it to 1 and pulling up
 * adds one. Both then call ensureLoadingDialog, and SearchResultCallback clears records only when
 * page is 1.
 */
package com.seldadex.xidi.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SearchRefreshListener implements PullToRefreshBase.OnRefreshListener2
{
    final search_one_Fragment fragment;

    SearchRefreshListener(search_one_Fragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        fragment.page = 1;
        fragment.ensureLoadingDialog();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        fragment.page++;
        fragment.ensureLoadingDialog();
    }
}
