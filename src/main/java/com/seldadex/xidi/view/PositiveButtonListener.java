/*
 * Forwards a positive-button tap to the Builder's positiveListener, read at click time, with the
 * dialog and BUTTON_POSITIVE. It does not dismiss the dialog.
 */
package com.seldadex.xidi.view;

import android.content.DialogInterface;
import android.view.View;

class PositiveButtonListener implements View.OnClickListener{
    final CustomDialog.Builder builder;
    private final CustomDialog dialog;

    PositiveButtonListener(CustomDialog.Builder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
