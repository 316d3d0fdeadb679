/*
 * Turns pull gestures on admin2_two_Fragment's list into paging. Pulling down resets the
 * fragment's page to 1 and pulling up adds one to it. Both then call ensureLoadingDialog, which
 * requests the page just set.
 */
package com.seldadex.xidi.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class Admin2TwoRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final admin2_two_Fragment fragment;

    /**
     * fragment 构造函数
     */
     Admin2TwoRefreshListener(admin2_two_Fragment gArmentFranchisorTwoFragment) {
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
