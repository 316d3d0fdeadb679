/*
 * Each message advances the pager one item and wraps to 0 after the last (with 3 items, index 2
 * goes to 0). It then re-sends message 256 after interval, so the cycle repeats itself.
 */
package com.seldadex.xidi.view;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {

    final ImageViewPagerLoading pager;
    AutoScrollHandler(ImageViewPagerLoading autoScrollPager) {
        pager=autoScrollPager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        pager.currentIndex++;
        if (pager.currentIndex == pager.items.size()) {
            pager.currentIndex = 0;
        }
        pager.viewPager.setCurrentItem(pager.currentIndex, true);
        pager.scrollHandler.sendEmptyMessageDelayed(256, pager.interval);
    }
}
