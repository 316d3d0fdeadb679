/*
 * Handles the server's JSON reply to a password change for phoneFragment: a reply whose "code" is
 * "1" shows a success toast and finishes the host activity, any other reply shows the server's
 * "msg", and no reply shows a connection-failure string.
 */
package com.seldadex.xidi.fragment;


import com.seldadex.xidi.R;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class ChangePasswordCallback extends AjaxCallback<JSONObject>
{
    final phoneFragment fragment;

    ChangePasswordCallback(phoneFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus status) {
        // The loading dialog is dismissed for null and non-null responses alike.
        if (object == null)
        {
            fragment.dismissLoadingDialog();
            fragment.showToastAndCheckLogin(fragment.getStringSafe(R.string.ljfwqsb));
            return;
        }
        fragment.dismissLoadingDialog();
        // The reply code is stored in the fragment's phoneText field, overwriting whatever it held
        // before.
        fragment.phoneText = object.optString("code");
        if (fragment.phoneText.equals("1"))
        {
            fragment.showToastAndCheckLogin("修改密码成功！");
            fragment.getActivity().finish();
        }
        else
        {
            fragment.showToastAndCheckLogin(object.optString("msg"));
        }
    }
}
