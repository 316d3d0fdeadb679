/*
 * Handles a reply for phoneFragment. Code "1" calls ensureLoadingDialog. Any other code shows the
 * server's msg, and no reply shows a connection-failure string. Nothing here dismisses a loading
 * dialog.
 */
package com.seldadex.xidi.fragment;


import com.seldadex.xidi.R;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class VerifyCodeCallback extends AjaxCallback<JSONObject>
{
    final phoneFragment fragment;

    VerifyCodeCallback(phoneFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus status) {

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
