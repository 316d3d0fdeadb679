package com.seldadex.xidi.activity;

import com.seldadex.xidi.R;

import org.json.JSONObject;

class UserInfoResponseHandler extends aq.c_2<JSONObject> {
    final MainActivity activity;

    UserInfoResponseHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void a(String msg, JSONObject obj, aq.d_2 responseInfo) {
        if (obj == null) {
            activity.showToastAndCheckLogin(activity.getStringRes(R.string.ljfwqsb));
        } else {
            JSONObject data = obj.optJSONObject("data");
            if (data == null) {
                return;
            }
            activity.saveStringPref("headpic", data.optString("user_img"));
            activity.saveStringPref("nick", data.optString("nick"));
            activity.saveStringPref("birthday", data.optString("birthday"));
            activity.saveStringPref("email", data.optString("email"));
            activity.saveStringPref("sex", data.optString("sex"));
        }
    }
}
