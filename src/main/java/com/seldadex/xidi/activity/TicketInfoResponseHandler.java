package com.seldadex.xidi.activity;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;

import org.json.JSONObject;

class TicketInfoResponseHandler extends aq.c_2<JSONObject> {
    final Activity_login activity;

    TicketInfoResponseHandler(Activity_login activity_login) {
        this.activity = activity_login;
    }

    @Override
    public void a(String msg, JSONObject obj, aq.d_2 responseInfo) {
        if (obj == null) {
            activity.showToastRes(R.string.ljfwqsb);
            return;
        }
        APPContext.logError("my_ticket++++++>", obj.toString());
        activity.saveStringPref("ticketsum", obj.optString("ticketsum"));
        activity.saveStringPref("freesum", obj.optString("freesum"));
    }
}
