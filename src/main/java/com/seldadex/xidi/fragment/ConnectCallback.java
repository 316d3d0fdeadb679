/*
 * Handles a server reply in maintenance_crews_one_Fragment's connect flow. A null reply or a
 * "code" of "-1" sets busyCheckDisabled to 1 and shows a failure toast. Any other reply reloads
 * tickets, stores data.herdata in pendingTag and sends it to the machine as frame type 3: through
 * sendFrameTo when APPContext.cachedValue equals keyT, and through sendFrame otherwise.
 */
package com.seldadex.xidi.fragment;


import com.seldadex.xidi.activity.base.APPContext;
import com.eg.laundry.types.LaundryMachine;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class ConnectCallback extends AjaxCallback<JSONObject>
{
    final maintenance_crews_one_Fragment fragment;
    private final LaundryMachine machine;

    ConnectCallback(maintenance_crews_one_Fragment fragment, LaundryMachine machine)
    {
        this.fragment = fragment;
        this.machine = machine;
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus status) {

        // Dismissed before the null check, so the dialog closes on every outcome.
        fragment.dismissLoadingDialog();
        fragment.logDebugError("kea", object + "服务器3");
        if (object == null)
        {
            // busyCheckDisabled is static, so this flag is shared by every instance of the
            // fragment.
            maintenance_crews_one_Fragment.busyCheckDisabled = 1;
            fragment.showToastAndCheckLogin( "连接失败！请检查网络或重试");
            return;
        }
        else if (object.optString("code").equals("-1"))
        {
            maintenance_crews_one_Fragment.busyCheckDisabled = 1;
            fragment.showToastAndCheckLogin("连接失败！请重试！" + object.optString("msg"));
            return;
        }
        else
        {
            fragment.loadTickets();
            JSONObject data = object.optJSONObject("data");
            fragment.pendingTag = data.optString("herdata");
            fragment.logDebugError("kea", fragment.pendingTag + "#@服务器3");
            if (APPContext.cachedValue.equals(APPContext.keyT))
            {
                fragment.sendFrameTo(machine, fragment.pendingTag, 3, 1);
            }
            else
            {
                fragment.sendFrame(machine, fragment.pendingTag, 3);
            }
            return;
        }
    }
}
