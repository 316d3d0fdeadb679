/*
 * On click, shows the photo source chooser; PhotoChooserCallback then prepares the photo path and
 * opens the album or the camera.
 */
package com.eg.laundry.activity;

import android.view.View;

import app.util.AppUtils;

class RegisterPhotoClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterPhotoClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.showChooser(activity, "请选择", -1, new PhotoChooserCallback(this));
    }
}
