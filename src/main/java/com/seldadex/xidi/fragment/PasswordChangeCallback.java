/*
 * Handles the server reply to a password change, closing the loading dialog on both branches. A
 * null reply shows the ljfwqsb string. Code "1" shows success and finishes the host activity, and
 * any other code shows the server's msg.
 */
package com.seldadex.xidi.fragment;

import com.seldadex.xidi.R;


import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class PasswordChangeCallback extends AjaxCallback<JSONObject> {

    final mailboxFragment fragment;


    PasswordChangeCallback(mailboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(String method,JSONObject response, AjaxStatus error) {
        if (response == null) {
            this.fragment.dismissLoadingDialog();
            this.fragment.showToastAndCheckLogin(fragment.getStringSafe(R.string.ljfwqsb));
        }else{
            this.fragment.dismissLoadingDialog();
            // The code is written into the shared emailText field, replacing its earlier value.
            this.fragment.emailText = response.optString("code");
            if (this.fragment.emailText.equals("1")) {
                this.fragment.showToastAndCheckLogin("修改密码成功！");
                this.fragment.getActivity().finish();
            }else{
                this.fragment.showToastAndCheckLogin(response.optString("msg"));
            }
        }
    }

}
