/*
 * Refreshes the stored ticket counts. A missing reply shows the ljfwqsb string; otherwise the JSON
 * is logged at error level and ticketsum and freesum are saved to preferences.
 */
package com.seldadex.xidi.activity;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class TicketInfoResponseHandler extends AjaxCallback<JSONObject> {
    final Activity_login activity;

    TicketInfoResponseHandler(Activity_login activity_login) {
        this.activity = activity_login;
    }

    @Override
    public void callback(String msg, JSONObject obj, AjaxStatus responseInfo) {
        if (obj == null) {
            activity.showToastRes(R.string.ljfwqsb);
            return;
        }
        // No status check is made, so keys absent from the reply are saved as empty strings,
        // because optString returns "" for them.
        APPContext.logError("my_ticket++++++>", obj.toString());
        activity.saveStringPref("ticketsum", obj.optString("ticketsum"));
        activity.saveStringPref("freesum", obj.optString("freesum"));
    }
}
