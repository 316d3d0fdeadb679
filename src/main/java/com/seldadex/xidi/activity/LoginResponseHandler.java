/*
 * Processes the login reply. On status "1" it stores the session values in preferences and in the
 * prefsName file, then opens a start screen chosen by pid. Any other status shows the server's
 * msg. The progress indicator is dismissed first in every case, including when no JSON arrived.
 */
package com.seldadex.xidi.activity;

import android.content.Intent;

import com.seldadex.xidi.R;

import java.util.HashMap;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class LoginResponseHandler extends AjaxCallback<JSONObject> {
    final Activity_login activity;

    LoginResponseHandler(Activity_login activity_login) {
        this.activity = activity_login;
    }

    @Override
    public void callback(String msg, JSONObject obj, AjaxStatus responseInfo) {
        activity.dismissProgress();
        if (obj == null) {
            activity.showToastRes(R.string.ljfwqsb);
            return;
        }
        activity.logDebug("kea", obj.toString());
        // optString yields "" for a missing key, so a reply without pid falls to the final else
        // branch and opens MainActivity.
        String status = obj.optString("status");
        String pid = obj.optString("pid");
        if (status.equals("1")) {
            activity.showToastAndCheckLogin("登录成功！");
            // pid is stored as an int from optInt, which gives 0 when the value is missing or not
            // numeric. The same value goes to both the preference store and the prefsName file.
            activity.prefs.putInt("ustype", obj.optInt("pid"));
            activity.saveIntToFile("ustype", obj.optInt("pid"), activity.prefsName);
            activity.saveStringPref("uid", obj.optString("uid"));
            activity.saveStringPref("ticketsum", obj.optString("ticketsum"));
            activity.saveStringPref("freesum", obj.optString("freesum"));
            activity.saveStringPref("validitytime", obj.optString("validitytime"));
            // shake and ring are reset to "1" on every successful login.
            activity.saveStringPref("shake", "1");
            activity.saveStringPref("ring", "1");
            // Account and password are written only when autoLogin is true;
            // RememberPasswordCheckListener sets that flag from its checkbox. Both values are
            // trimmed before saving.
            if (activity.autoLogin) {
                activity.saveStringPref("account", activity.accountInput.getText().toString().trim());
                activity.saveStringPref("password", activity.passwordInput.getText().toString().trim());
                activity.saveStringToFile("account", activity.accountInput.getText().toString().trim(), activity.prefsName);
                activity.saveStringToFile("password", activity.passwordInput.getText().toString().trim(), activity.prefsName);
            }
            // Only pid "6" and unrecognised pids pass these three values to MainActivity as the
            // "data" extra; the other screens receive no extras.
            HashMap bundle = new HashMap();
            bundle.put("t_type", obj.optString("t_type"));
            bundle.put("a_url", obj.optString("a_url"));
            bundle.put("t_pic", obj.optString("t_pic"));
            // Each known pid maps to one screen: for example, pid "3" opens Activity_finance and
            // pid "7" opens Activity_partner.
            if (pid.equals("6")) {
                activity.startActivity(new Intent(activity, MainActivity.class).putExtra("data", bundle));
            } else if (pid.equals("4")) {
                activity.openActivity(Activity_garmentFranchisor.class);
            } else if (pid.equals("3")) {
                activity.openActivity(Activity_finance.class);
            } else if (pid.equals("1")) {
                activity.openActivity(Activity_admin.class);
            } else if (pid.equals("2")) {
                activity.openActivity(Activity_admin2.class);
            } else if (pid.equals("5")) {
                activity.openActivity(Activity_maintenance_crews.class);
            } else if (pid.equals("7")) {
                activity.openActivity(Activity_partner.class);
            } else {
                activity.startActivity(new Intent(activity, MainActivity.class).putExtra("data", bundle));
            }
            // Message 0 goes to the activity's handler only on success, and only after the next
            // screen has been started.
            activity.handler.sendEmptyMessage(0);
            return;
        }
        activity.showToastAndCheckLogin(obj.optString("msg"));
    }
}
