/*
 * Pages the repair-record list: a pull-down resets page to 1 and reloads, and a pull-up advances
 * page and loads again.
 */
package com.seldadex.xidi.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RepairRecordRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final Activity_baoxiu_rember activity;

    RepairRecordRefreshListener(Activity_baoxiu_rember activity_baoxiu_rember) {
        this.activity = activity_baoxiu_rember;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Both directions call loadRepairList with the same argument 1; they differ only in how
        // page is set beforehand.
        activity.page = 1;
        activity.loadRepairList(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        activity.page++;
        activity.loadRepairList(1);
    }
}
