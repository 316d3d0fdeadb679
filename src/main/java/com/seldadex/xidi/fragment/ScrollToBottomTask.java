package com.seldadex.xidi.fragment;

import android.view.View;

/**
 * 滚动到底部任务
 * <p>
 * 将ScrollView滚动到底部
 * </p>
 */
class ScrollToBottomTask implements Runnable {

    /** 外部类对象引用 */
    final tab_xiyiFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 外部fragment
     */
    ScrollToBottomTask(tab_xiyiFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * FOCUS_DOWN scrolls to the very bottom and gives focus to the bottom-most focusable view
     * there.
     */
    @Override
    public void run() {
        // 滚动到底部
        fragment.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
