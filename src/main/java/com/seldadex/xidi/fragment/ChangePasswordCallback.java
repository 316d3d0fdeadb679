package com.seldadex.xidi.fragment;

import ajax.JsonResponseHandler;
import ajax.ResponseInfo;

import com.seldadex.xidi.R;

import org.json.JSONObject;

class ChangePasswordCallback extends JsonResponseHandler<JSONObject>
{
    final phoneFragment fragment;

    ChangePasswordCallback(phoneFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String url, JSONObject object, ResponseInfo status) {
        // The loading dialog is dismissed only for non-null responses.
        if (object == null)
        {
            fragment.showMessage(fragment.getStringSafe(R.string.ljfwqsb));
            return;
        }
        fragment.dismissLoadingDialog();
        fragment.phoneText = object.optString("code");
        // Code "1" is kept in phoneText. It shows a success message and finishes the hosting
        // activity.
        if (fragment.phoneText.equals("1"))
        {
            fragment.showMessage("修改密码成功！");
            fragment.getActivity().finish();
        }
        else
        {
            fragment.showMessage(object.optString("msg"));
        }
    }
}
