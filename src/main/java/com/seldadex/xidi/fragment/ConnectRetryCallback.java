/*
 * Handles a server reply in maintenance_crews_one_Fragment's connect step and retries when no
 * reply arrives. A null reply retries through onCommTimeout or gives up with a toast. A reply
 * whose code is not "-1" stores data.herdata in pendingValue and sends it as frame type 1. A "-1"
 * reply shows the server's msg.
 */
package com.seldadex.xidi.fragment;


import com.eg.laundry.types.LaundryMachine;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class ConnectRetryCallback extends AjaxCallback<JSONObject>
{
    final maintenance_crews_one_Fragment fragment;
    private final LaundryMachine machine;

    ConnectRetryCallback(maintenance_crews_one_Fragment fragment, LaundryMachine machine)
    {
        this.fragment = fragment;
        this.machine = machine;
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus status) {
        // Counted on every reply, but a success resets it to 0, so only consecutive failures add
        // up: null replies take it to 1 and 2, which are retried, then to 3, which is given up.
        fragment.pendingStatus++;
        if (object == null)
        {
            // Retry twice, give up on every third failure
            if (fragment.pendingStatus % 3 != 0)
            {
                fragment.onCommTimeout(machine);
            }
            else
            {
                fragment.dismissLoadingDialog();
                fragment.showToastAndCheckLogin("无法连接！请检查网络或重试");
            }
            return;
        }
        else if (!object.optString("code").equals("-1"))
        {
            fragment.pendingStatus = 0;
            JSONObject data = object.optJSONObject("data");
            fragment.pendingValue = data.optString("herdata");
            fragment.sendFrame(machine, fragment.pendingValue, 1);
            fragment.logDebugError("kea", fragment.pendingValue + "#@0服务器");
            return;
        }
        else
        {
            fragment.dismissLoadingDialog();
            fragment.showToastAndCheckLogin(object.optString("msg"));
            return;
        }
    }
}
