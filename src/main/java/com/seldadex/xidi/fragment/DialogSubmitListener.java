/*
 * Click listener for a CustomAlertDialog button that only dismisses the dialog it was built with.
 */
package com.seldadex.xidi.fragment;

import android.view.View;

import com.seldadex.xidi.view.CustomAlertDialog;

/**
 * garmentFranchisor_one_Fragment 的回调类 DialogSubmitListener
 * 对话框按钮点击事件 - dismiss 对话框
 */
class DialogSubmitListener implements View.OnClickListener {
    final garmentFranchisor_one_Fragment garmentFragment;
    private final CustomAlertDialog dialog;

    DialogSubmitListener(garmentFranchisor_one_Fragment fragment,
                         CustomAlertDialog dialog) {
        this.garmentFragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismisses the instance passed to the constructor, so each dialog needs its own listener.
        dialog.dismiss();
    }
}
