/*
 * Starts a FetchAddressesTask on every touch while activity.projects is still null, with the
 * result going to activity.callback.
 */
package com.eg.laundry.activity;

import android.view.MotionEvent;
import android.view.View;

import task.FetchAddressesTask;

class RegisterTouchListener implements View.OnTouchListener {

    final RegisterActivity activity;

    RegisterTouchListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent arg1) {
        if (activity.projects == null) {
            new FetchAddressesTask(activity.callback).execute();
        }
        // Returning false leaves the touch unconsumed, so the view still handles it as usual.
        return false;
    }
}
