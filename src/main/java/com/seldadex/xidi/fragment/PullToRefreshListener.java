/*
 * Sets admin2_one_Fragment's page before each refresh, and both directions then call
 * ensureLoadingDialog. Pulling down goes back to page 1, which makes AdviceListResponseHandler
 * clear the list; pulling up moves to the next page so its rows are appended.
 */
package com.seldadex.xidi.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新监听器
 */
class PullToRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    /** 外部类对象 - admin2_one_Fragment */
    final admin2_one_Fragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 外部类对象
     */
    PullToRefreshListener(admin2_one_Fragment fragment) {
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
