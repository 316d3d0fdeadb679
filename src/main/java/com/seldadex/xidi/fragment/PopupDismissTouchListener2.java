package com.seldadex.xidi.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * 弹窗关闭触摸屏监听，点击屏幕其他区域关闭下拉列表。
 */
class PopupDismissTouchListener2 implements View.OnTouchListener {
    final search_two_Fragment fragment;

    PopupDismissTouchListener2(search_two_Fragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View view, MotionEvent event) {
        //点击屏幕关闭下拉列表
        if (this.fragment.popupWindow != null && this.fragment.popupWindow.isShowing()) {
            this.fragment.popupWindow.dismiss();
            this.fragment.popupWindow = null;
        }
        return false;
    }
}
