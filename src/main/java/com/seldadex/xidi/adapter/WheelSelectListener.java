/*
 * Copies each wheel selection into the adapter's selectedState, which ConfirmClickListener2 sends
 * when the schedule popup is confirmed.
 */
package com.seldadex.xidi.adapter;

import android.util.Log;

import com.seldadex.xidi.view.WheelView;

class WheelSelectListener extends WheelView.SelectionListener {
    private final UploadProgressAdapter adapter;

    WheelSelectListener(UploadProgressAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(int position, String item) {
        adapter.selectedState = item;
        Log.i("aaa", adapter.selectedState);
    }
}
