/*
 * Cancel-button handler for the dialog built by EvaluateClickListener; it keeps only the dialog
 * and dismisses it on click.
 */
package com.seldadex.xidi.adapter;

import android.view.View;

import com.seldadex.xidi.view.CustomAlertDialog;

class EvaluateDismissListener implements View.OnClickListener {
    private final CustomAlertDialog dialog;

    EvaluateDismissListener(EvaluateClickListener listener,
                            CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
