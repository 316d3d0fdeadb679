/*
 * Shows a bottom-anchored, three-button dialog for a phone number. The first button goes to
 * TakePhotoClickListener, the second texts phoneNumber and closes, and the third only closes. The
 * public constructor passes a size of -1 by -1, which is MATCH_PARENT for window params. It sets
 * phoneNumber after the listeners are wired, and they read it only on click.
 */
package com.seldadex.xidi.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;

import com.seldadex.xidi.R;

public class PhotoPickerDialog extends Dialog {
    private Button takePhotoButton;
    private Button pickPhotoButton;
    private Button cancelButton;
    String phoneNumber;


    public PhotoPickerDialog(Context context, String phoneNumber) {
        this(context, R.layout.dialog_call_camera, R.style.my_dialog_style, -1, -1);
        this.phoneNumber=phoneNumber;
    }

    private PhotoPickerDialog(Context context, int layout, int style,
                              final int width, final int height) {
        super(context, style);
        setContentView(layout);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams wl = getWindow().getAttributes();

        wl.width = width;
        wl.height = height;
        getWindow().setAttributes(wl);

        takePhotoButton = (Button) findViewById(R.id.btn_take_photo);
        pickPhotoButton = (Button) findViewById(R.id.btn_pick_photo);
        cancelButton = (Button) findViewById(R.id.btn_cancel);

        takePhotoButton.setOnClickListener(new TakePhotoClickListener(this,context));
        pickPhotoButton.setOnClickListener(new SendSmsClickListener(this,context));
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * Does nothing unless mobile passes isGlobalPhoneNumber. Otherwise it starts an ACTION_SENDTO
     * activity with an smsto: URI and msg as the "sms_body" extra.
     */
    final void sendSms(Context receivedContext,String mobile,String msg) {
        if (PhoneNumberUtils.isGlobalPhoneNumber(mobile)) {
            Uri smsToUri = Uri.parse("smsto:"+mobile);
            Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
            intent.putExtra("sms_body", msg);
            receivedContext.startActivity(intent);
        }
    }


    @Override
    public void show() {
        super.show();
        // Gravity is applied after super.show(), which places the window at the bottom of the
        // screen.
        this.getWindow().setGravity(Gravity.BOTTOM);
    }


}
