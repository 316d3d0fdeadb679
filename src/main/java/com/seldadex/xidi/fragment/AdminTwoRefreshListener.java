/*
 * Turns pull gestures on admin_two_Fragment's list into paging. Pulling down sets the fragment's
 * page back to 1 and pulling up adds one to it. Both then call ensureLoadingDialog to request that
 * page.
 */
package com.seldadex.xidi.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AdminTwoRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final admin_two_Fragment fragment;

    /**
     * fragment 构造函数
     */
     AdminTwoRefreshListener(admin_two_Fragment gArmentFranchisorTwoFragment) {
        this.fragment = gArmentFranchisorTwoFragment;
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
