package com.seldadex.xidi.fragment;

import com.seldadex.xidi.R;

import http.JsonResponseHandler;
import http.ResponseInfo;

import org.json.JSONObject;

class SimpleResponseCallback extends JsonResponseHandler<JSONObject> {

    final mailboxFragment fragment;


    SimpleResponseCallback(mailboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String method,JSONObject response, ResponseInfo error) {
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
