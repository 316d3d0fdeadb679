package com.seldadex.xidi.fragment;

import ajax.JsonResponseHandler;
import ajax.ResponseInfo;

import com.seldadex.xidi.R;

import org.json.JSONObject;

/**
 * Code "1" calls ensureLoadingDialog. Other codes show the server msg, and a null response shows a
 * fixed string.
 */
class VerifyCodeCallback extends JsonResponseHandler<JSONObject>
{
    final phoneFragment fragment;

    VerifyCodeCallback(phoneFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String url, JSONObject object, ResponseInfo status) {

        if (object == null)
        {
            fragment.showMessage(fragment.getStringSafe(R.string.ljfwqsb));
        }
        else if (object.optString("code").equals("1"))
        {
            fragment.ensureLoadingDialog();
        }
        else
        {
            fragment.showMessage(object.optString("msg"));
        }
    }
}
