/*
 * Closes a popup window when a touch on the attached view ends.
 */
package com.seldadex.xidi.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.seldadex.xidi.R;

class PopupTouchDismissListener implements View.OnTouchListener {
    private final View view;
    private final PopupWindow popupWindow;
    final BaseActivity activity;

    PopupTouchDismissListener(BaseActivity baseActivity, View view, PopupWindow popupWindow) {
        this.activity = baseActivity;
        this.view = view;
        this.popupWindow = popupWindow;
    }

    /**
     * Returning true consumes every touch event, so nothing else handles it. The popup is
     * dismissed only on ACTION_UP, not on down or move events.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int bottom = view.findViewById(R.id.alert_layout).getBottom();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            popupWindow.dismiss();
        }
        return true;
    }
}
