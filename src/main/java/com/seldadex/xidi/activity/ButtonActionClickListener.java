/*
 * Sends each click to BaseActivity's static access$1500 helper with the owning activity and the
 * button captured at construction, not the clicked view.
 */
package com.seldadex.xidi.activity;

import android.view.View;
import android.widget.Button;

class ButtonActionClickListener implements View.OnClickListener {
    private final Button button;
    final BaseActivity activity;

    ButtonActionClickListener(BaseActivity baseActivity, Button button) {
        this.activity = baseActivity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        BaseActivity.access$1500(activity, button);
    }
}
