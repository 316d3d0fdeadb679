/*
 * Touch listener that tells the fragment, through setInterceptTouch, whether to intercept touches:
 * false while a finger is down or moving, and true once it lifts or the gesture is cancelled.
 */
package com.seldadex.xidi.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸监听器
 * <p>
 * 按下或移动时通知未松开，松开或取消时通知已松开
 * </p>
 */
class FocusTouchListener implements View.OnTouchListener {

    /** 外部类对象引用 */
    final tab_xiyiFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 外部fragment
     */
    FocusTouchListener(tab_xiyiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 按下
                fragment.setInterceptTouch(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // 移动
                fragment.setInterceptTouch(false);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 松开或取消
                fragment.setInterceptTouch(true);
                break;
            default:
                // Any other action, such as a second pointer going down, is consumed by returning
                // true; the four handled actions return false, so the view still receives them.
                return true;
        }
        return false;
    }
}
