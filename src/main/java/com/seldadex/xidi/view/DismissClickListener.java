/*
 * Dismisses the CustomAlertDialog's dialog when clicked and runs no other action first.
 */
package com.seldadex.xidi.view;

import android.view.View;

/** 对话框相关的类 */
class DismissClickListener implements View.OnClickListener {
    final CustomAlertDialog builder;

    DismissClickListener(CustomAlertDialog builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dialog.dismiss();
    }
}
