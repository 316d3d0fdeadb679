/*
 * Dialog confirm handler that compares the typed text with the password stored in preferences. On
 * an exact match it submits the account and dismisses the dialog. Otherwise it shows an error
 * toast and leaves the dialog open for another try.
 */
package com.seldadex.xidi.fragment;

import android.view.View;

import com.seldadex.xidi.view.CustomAlertDialog;

class PasswordVerifyClickListener implements View.OnClickListener {
    final account_one_Fragment fragment;
    private final CustomAlertDialog dialog;

    PasswordVerifyClickListener(account_one_Fragment fragment, CustomAlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String inputPassword = this.dialog.getAlterText();
        if(inputPassword.equals(this.fragment.getPreference("password"))) {
            this.fragment.submitAccount();
            this.dialog.dismiss();
        } else {
            this.fragment.showToastAndCheckLogin("密码错误,请重新输入");
        }
    }
}
