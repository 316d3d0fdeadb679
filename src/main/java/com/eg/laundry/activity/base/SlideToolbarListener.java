/*
 * Click handler for the toolbar handle: it flips the activity's toolbarShown flag and applies it,
 * so clicks alternately open and close the slide toolbar.
 */
package com.eg.laundry.activity.base;

import android.view.View;

class SlideToolbarListener implements View.OnClickListener {

    final BaseActivity activity;

    SlideToolbarListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toolbarShown = !activity.toolbarShown;
        activity.setSlideToolbarShown(activity.toolbarShown);
    }

}
