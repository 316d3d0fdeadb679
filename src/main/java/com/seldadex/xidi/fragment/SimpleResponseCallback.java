/*
 * Reports only failures of a request. A null reply shows the ljfwqsb string, a reply whose code is
 * not "1" shows its msg, and a successful reply does nothing. It never dismisses a loading dialog.
 */
package com.seldadex.xidi.fragment;

import com.seldadex.xidi.R;


import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class SimpleResponseCallback extends AjaxCallback<JSONObject> {

    final mailboxFragment fragment;


    SimpleResponseCallback(mailboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(String method,JSONObject response, AjaxStatus error) {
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
