/*
 * A pull on the ScrollView only calls report_Fragment.ensureLoadingDialog and leaves page
 * untouched, unlike the list refresh listeners.
 */
package com.seldadex.xidi.fragment;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ReportScrollRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView>
{
    final report_Fragment fragment;

    ReportScrollRefreshListener(report_Fragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        fragment.ensureLoadingDialog();
    }
}
