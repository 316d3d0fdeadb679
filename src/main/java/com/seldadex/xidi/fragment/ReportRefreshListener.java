package com.seldadex.xidi.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Swipe refresh resets page to 1 and reloads the records with loadLogs(0).
 */
class ReportRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    final report_Fragment fragment;

    ReportRefreshListener(report_Fragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.loadLogs(0);
    }
}
