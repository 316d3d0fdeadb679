/*
 * Two touch listeners that close a fragment's open dropdown PopupWindow when the screen is
 * touched. One works on garmentFranchisor_one_Fragment's typePopup, the other on
 * search_two_Fragment's popupWindow.
 */
package com.seldadex.xidi.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * garmentFranchisor_one_Fragment 的回调 PopupDismissTouchListener
 * 触摸时关闭类型选择 PopupWindow。
 */
class PopupDismissTouchListener implements View.OnTouchListener {
    final garmentFranchisor_one_Fragment garmentFragment;

    PopupDismissTouchListener(garmentFranchisor_one_Fragment fragment) {
        this.garmentFragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (garmentFragment.typePopup != null && garmentFragment.typePopup.isShowing()) {
            garmentFragment.typePopup.dismiss();
            // Cleared after dismissal so later touches skip the close until a new popup is
            // assigned.
            garmentFragment.typePopup = null;
        }
        // Returning false leaves the touch unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}

/**
 * 弹窗关闭触摸屏监听，点击屏幕其他区域关闭下拉列表。
 */
class PopupDismissTouchListener2 implements View.OnTouchListener {
    final search_two_Fragment fragment;

    PopupDismissTouchListener2(search_two_Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Same steps as the first listener, applied to search_two_Fragment's popupWindow field.
     */
    public boolean onTouch(View view, MotionEvent event) {
        //点击屏幕关闭下拉列表
        if (this.fragment.popupWindow != null && this.fragment.popupWindow.isShowing()) {
            this.fragment.popupWindow.dismiss();
            this.fragment.popupWindow = null;
        }
        return false;
    }
}
