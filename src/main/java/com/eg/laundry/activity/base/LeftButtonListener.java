/*
 * Forwards clicks on the title bar's left button, with the clicked view, to the activity's
 * onLeftClick hook.
 */
package com.eg.laundry.activity.base;

import android.view.View;

class LeftButtonListener implements View.OnClickListener {

    final BaseActivity activity;

    LeftButtonListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLeftClick(v);
    }

}
