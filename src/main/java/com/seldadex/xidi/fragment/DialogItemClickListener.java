/*
 * Click handler bound to one list position inside a custom dialog. A tap submits cash for that
 * position through the fragment, then dismisses the dialog.
 */
package com.seldadex.xidi.fragment;

import android.view.View;

import com.seldadex.xidi.view.CustomAlertDialog;

class DialogItemClickListener implements View.OnClickListener {
    final garmentFranchisor_one_Fragment fragment;
    private final int position;
    private final CustomAlertDialog dialog;

    DialogItemClickListener(garmentFranchisor_one_Fragment fragment, int position, CustomAlertDialog dialog) {
        this.fragment = fragment;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        fragment.submitCash(position);
        this.dialog.dismiss();
    }
}
