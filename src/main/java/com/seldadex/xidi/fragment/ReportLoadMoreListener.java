package com.seldadex.xidi.fragment;

import com.seldadex.xidi.view.RefreshLayout;

/**
 * Advances page before loading, so loadProjects requests the next page.
 */
class ReportLoadMoreListener implements RefreshLayout.OnLoadMoreListener
{
    final report_Fragment fragment;

    ReportLoadMoreListener(report_Fragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.page++;
        fragment.loadProjects(1);
    }
}
