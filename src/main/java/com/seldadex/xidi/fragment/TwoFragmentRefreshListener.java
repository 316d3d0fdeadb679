/*
 * Applies the same paging scheme to the complaint list. Pull-down resets page to 1 so that
 * ComplaintListCallback clears old rows, pull-up advances it, and both then call
 * ensureLoadingDialog.
 */
package com.seldadex.xidi.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TwoFragmentRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final garmentFranchisor_two_Fragment fragment;

    TwoFragmentRefreshListener(garmentFranchisor_two_Fragment fragment) {
        this.fragment = fragment;
    }

    // reload from the first page
    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        fragment.page = 1;
        fragment.ensureLoadingDialog();
    }

    // load the next page
    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        // The local copy gives the same result as page++ on the field; for example, page 2 becomes
        // 3.
        garmentFranchisor_two_Fragment fragment = this.fragment;
        int count = fragment.page;
        fragment.page = count + 1;
        fragment.ensureLoadingDialog();
    }
}
