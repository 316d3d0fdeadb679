/*
 * Saves the profile fields from the reply's "data" object into preferences. user_img is stored as
 * headpic, and nick, birthday, email and sex keep their own names.
 */
package com.seldadex.xidi.activity;

import com.seldadex.xidi.R;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class UserInfoResponseHandler extends AjaxCallback<JSONObject> {
    final MainActivity activity;

    UserInfoResponseHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void callback(String msg, JSONObject obj, AjaxStatus responseInfo) {
        // A missing reply shows the ljfwqsb text through getStringRes. A reply without "data"
        // returns silently and leaves the stored profile unchanged.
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
