/*
 * Touch listener for report_Fragment that dismisses popupWindow if it is showing and sets the
 * field to null. It returns false, so the touch is not consumed and the touched view still handles
 * it.
 */
package com.seldadex.xidi.fragment;

import android.view.MotionEvent;
import android.view.View;

class DismissTouchListener implements View.OnTouchListener
{
    final report_Fragment fragment;

    DismissTouchListener(report_Fragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (fragment.popupWindow != null && fragment.popupWindow.isShowing())
        {
            fragment.popupWindow.dismiss();
            fragment.popupWindow = null;
        }
        return false;
    }
}
