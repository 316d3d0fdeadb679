package com.seldadex.xidi.fragment;


import com.seldadex.xidi.R;

import org.json.JSONObject;

/**
 * Code "1" calls ensureLoadingDialog. Other codes show the server msg, and a null response shows a
 * fixed string.
 */
class VerifyCodeCallback extends aq.c_2<JSONObject>
{
    final phoneFragment fragment;

    VerifyCodeCallback(phoneFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void a(String url, JSONObject object, aq.d_2 status) {

        if (object == null)
        {
            fragment.showToastAndCheckLogin(fragment.getStringSafe(R.string.ljfwqsb));
        }
        else if (object.optString("code").equals("1"))
        {
            fragment.ensureLoadingDialog();
        }
        else
        {
            fragment.showToastAndCheckLogin(object.optString("msg"));
        }
    }
}
