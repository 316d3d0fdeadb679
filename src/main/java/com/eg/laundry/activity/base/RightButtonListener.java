/*
 * Forwards clicks on the title bar's right button, with the clicked view, to the activity's
 * onRightClick hook.
 */
package com.eg.laundry.activity.base;

import android.view.View;

class RightButtonListener implements View.OnClickListener {

    final BaseActivity activity;

    RightButtonListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRightClick(v);
    }

}
