/*
 * Closes the PhotoPickerDialog when its cancel button is tapped, without starting any other
 * action.
 */
package com.seldadex.xidi.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final PhotoPickerDialog photoDialog;

    CancelClickListener(PhotoPickerDialog photoDialog) {
        this.photoDialog = photoDialog;
    }

    @Override
    public void onClick(View v) {
        photoDialog.dismiss();
    }
}
