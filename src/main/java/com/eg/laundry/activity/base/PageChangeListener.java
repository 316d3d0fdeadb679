package com.eg.laundry.activity.base;

import android.support.v4.view.ViewPager;

/**
 * Passes the page the pager settles on to its activity, which highlights the page's marker.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MultiPageActivity activity;

    PageChangeListener(MultiPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.onPageSelected(position);
    }
}
