/*
 * Runs the wrapped click listener first and then dismisses the CustomAlertDialog's dialog, so the
 * caller's action runs while the dialog is still open.
 */
package com.seldadex.xidi.view;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    private final View.OnClickListener listener;
    final CustomAlertDialog builder;

    ConfirmClickListener(CustomAlertDialog builder, View.OnClickListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
        builder.dialog.dismiss();

    }
}
