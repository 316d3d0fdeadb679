/*
 * A pull-up on the refund screen's list advances the page counter and calls setupWindow; a
 * pull-down does nothing.
 */
package com.seldadex.xidi.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LoadMoreRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final Activity_baoxiu_tuikuang activity;

    LoadMoreRefreshListener(Activity_baoxiu_tuikuang activity_baoxiu_tuikuang) {
        this.activity = activity_baoxiu_tuikuang;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // page is raised before setupWindow runs, so a read of page during that call sees the next
        // page, for example 2 after 1.
        activity.page++;
        activity.setupWindow();
    }
}
