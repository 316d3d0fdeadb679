package com.seldadex.xidi.fragment;

import com.seldadex.xidi.R;


import org.json.JSONObject;

class SimpleResponseCallback extends aq.c_2<JSONObject> {

    final mailboxFragment fragment;


    SimpleResponseCallback(mailboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(String method,JSONObject response, aq.d_2 error) {
        if (response != null) {
            String code = response.optString("code");
            if (!code.equals("1")) {
                this.fragment.showToastAndCheckLogin(response.optString("msg"));
            }
        }else {
            this.fragment.showToastAndCheckLogin(fragment.getStringSafe(R.string.ljfwqsb));
        }
    }

}
