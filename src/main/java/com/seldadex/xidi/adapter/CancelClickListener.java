/*
 * Closes the given PopupWindow on click, so the schedule popup's cancel button leaves without
 * submitting anything.
 */
package com.seldadex.xidi.adapter;

import android.view.View;
import android.widget.PopupWindow;

class CancelClickListener implements View.OnClickListener {
    private final PopupWindow popupWindow;

    CancelClickListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View arg0) {
        popupWindow.dismiss();
    }
}
