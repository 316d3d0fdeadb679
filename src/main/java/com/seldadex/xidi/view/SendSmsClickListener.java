/*
 * Sends an SMS with an empty body to the dialog's phoneNumber, then dismisses the dialog whether
 * or not the number was accepted.
 */
package com.seldadex.xidi.view;

import android.content.Context;
import android.view.View;

class SendSmsClickListener implements View.OnClickListener {
    final PhotoPickerDialog photoDialog;
    private final Context context;

    SendSmsClickListener(PhotoPickerDialog photoDialog, Context context) {
        this.photoDialog = photoDialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        photoDialog.sendSms(context,photoDialog.phoneNumber,"");
        photoDialog.dismiss();
    }
}
