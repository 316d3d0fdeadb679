package com.seldadex.xidi.fragment;

import com.seldadex.xidi.R;


import org.json.JSONObject;

class PasswordChangeCallback extends aq.c_2<JSONObject> {

    final mailboxFragment fragment;


    PasswordChangeCallback(mailboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(String method,JSONObject response, aq.d_2 error) {
        if (response == null) {
            this.fragment.dismissLoadingDialog();
            this.fragment.showToastAndCheckLogin(fragment.getStringSafe(R.string.ljfwqsb));
        }else{
            this.fragment.dismissLoadingDialog();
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
