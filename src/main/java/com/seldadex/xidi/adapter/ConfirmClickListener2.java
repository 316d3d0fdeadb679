/*
 * Confirms the schedule popup: it submits the adapter's chosen state and repair id against the
 * row's state view, then closes the popup.
 */
package com.seldadex.xidi.adapter;

import android.view.View;
import android.widget.PopupWindow;

class ConfirmClickListener2 implements View.OnClickListener {

    private final UploadProgressAdapter adapter;
    private final View anchor;
    private final PopupWindow popupWindow;
    private final int position;

    ConfirmClickListener2(UploadProgressAdapter adapter, View anchor,int position, PopupWindow popupWindow) {
        this.adapter = adapter;
        this.anchor = anchor;
        this.position = position;
        this.popupWindow = popupWindow;
    }
    @Override
    public void onClick(View arg0) {
        // Both values are read from the adapter at click time, so the last wheel choice and the id
        // set when the popup opened are what get sent.
        adapter.submitSchedule(adapter.selectedState, adapter.repairId, anchor,position);
        popupWindow.dismiss();
    }
}
