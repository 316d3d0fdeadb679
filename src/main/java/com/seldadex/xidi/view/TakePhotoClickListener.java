package com.seldadex.xidi.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.view.View;

/**
 * The dialog's first button: calls phoneNumber (the sibling SendSmsClickListener texts it).
 */
class TakePhotoClickListener implements View.OnClickListener {
    final PhotoPickerDialog photoDialog;
    private final Context context;

    TakePhotoClickListener(PhotoPickerDialog photoDialog, Context context) {
        this.photoDialog = photoDialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // As in sendSms, a number that fails the format check starts nothing; the dialog closes
        // either way. ACTION_CALL needs the CALL_PHONE permission.
        if (PhoneNumberUtils.isGlobalPhoneNumber(photoDialog.phoneNumber)) {
            context.startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + photoDialog.phoneNumber)));
        }
        photoDialog.dismiss();
    }
}
