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
        // Dismisses and drops the popup only when it is showing; otherwise nothing changes.
        if (garmentFragment.typePopup != null && garmentFragment.typePopup.isShowing()) {
            garmentFragment.typePopup.dismiss();
            garmentFragment.typePopup = null;
        }
        // Returning false leaves the touch unconsumed, so the view still gets its normal handling.
        return false;
    }
}
