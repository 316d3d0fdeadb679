/*
 * Handles the photo source chosen on the register screen: both choices first store a fresh path in
 * activity.photoPath, then open the album or the camera through AppUtils.
 */
package com.eg.laundry.activity;

import app.util.AppUtils;

class PhotoChooserCallback implements AppUtils.PhotoChooserListener {

    final RegisterPhotoClickListener parent;

    PhotoChooserCallback(RegisterPhotoClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAlbumSelected() {
        parent.activity.photoPath = AppUtils.createPhotoPath(parent.activity);
        AppUtils.openAlbum(parent.activity);
    }

    @Override
    public void onCameraSelected() {
        parent.activity.photoPath = AppUtils.createPhotoPath(parent.activity);
        AppUtils.takePhoto(parent.activity,parent.activity.photoPath);
    }
}
