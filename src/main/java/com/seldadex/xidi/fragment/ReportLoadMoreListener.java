package com.seldadex.xidi.fragment;

import com.seldadex.xidi.view.RefreshLayout;

/**
 * Advances page before loading, so loadLogs requests the next page.
 */
class ReportLoadMoreListener implements RefreshLayout.OnLoadListener
{
    final report_Fragment fragment;

    ReportLoadMoreListener(report_Fragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onLoad() {
        fragment.page++;
        fragment.loadLogs(1);
    }
}
