/*
 * Reacts to page selection in the tab_baoxiuFragment pager and ignores scroll events.
 */
package com.seldadex.xidi.fragment;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final tab_baoxiuFragment fragment;

    TabPageChangeListener(tab_baoxiuFragment fragment) {
        this.fragment = fragment;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // Only a baoxiu_one_Fragment page gets ensureLoadingDialog(). position indexes the
        // fragment's fragments list, so that list must match the pager's pages.
        if ((this.fragment.fragments.get(position) instanceof baoxiu_one_Fragment))
            ((baoxiu_one_Fragment) this.fragment.fragments.get(position)).ensureLoadingDialog();
    }
}
