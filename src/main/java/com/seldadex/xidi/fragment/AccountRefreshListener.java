/*
 * Handles pull gestures on the account list by changing the fragment's shared page counter and
 * then calling loadConsumption(1) on the fragment.
 */
package com.seldadex.xidi.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新/上拉加载监听器。
 */
class AccountRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final account_two_Fragment fragment;

    AccountRefreshListener(account_two_Fragment fragment) {
        this.fragment = fragment;
    }

    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down resets the counter to 1 before the reload.
        this.fragment.page = 1;
        this.fragment.loadConsumption(1);
    }

    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        account_two_Fragment current = this.fragment;
        // A pull-up advances the counter, e.g. from 2 to 3.
        current.page = (1 + current.page);
        this.fragment.loadConsumption(1);
    }
}
