/*
 * Handles the server reply for one machine's request. On success it takes the data.herdata string,
 * uploads a log line with it, stores it in the fragment's lastName and writes it back to the
 * machine as a type 2 frame through sendFrame. On failure it sets tab_xiyiFragment.operatingState
 * to 1 and shows toasts. A code -1 reply also calls onMachineTimeout and uploads a failure log.
 */
package com.seldadex.xidi.activity.base;

import com.seldadex.xidi.fragment.tab_xiyiFragment;
import com.eg.laundry.types.LaundryMachine;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class KeyExchangeResponseHandler extends AjaxCallback<JSONObject> {
    final BlueToothBaseFragment fragment;
    private final LaundryMachine machine;

    KeyExchangeResponseHandler(BlueToothBaseFragment fragment, LaundryMachine machine) {
        this.fragment = fragment;
        this.machine = machine;
    }

    public void callback(String url, JSONObject json, AjaxStatus info) {
        // This runs before the reply is inspected, so the machine's key count becomes 2 whether
        // the request succeeded or failed.
        machine.setKeyCount(2);

        if (json == null) {
            tab_xiyiFragment.operatingState = 1;
            fragment.showToastAndCheckLogin("连接服务器失败！请检查网络或重试");
        } else {

            fragment.logDebugError("DealBlueCmd1", json.toString());
            // optString returns an empty string when code is missing, so only an explicit -1 takes
            // the failure path. Any other value, including a missing code, is treated as success.
            if (json.optString("code").equals("-1")) {
                tab_xiyiFragment.operatingState = 1;
                fragment.showToastAndCheckLogin("连接失败，正在重试...");
                fragment.onMachineTimeout(machine);
                fragment.showToastAndCheckLogin(json.optString("msg"));
                String tmp = "第二次接收：decryption1,请求失败:" + json.optString("msg");
                fragment.uploadLog( tmp, machine, "1");
            } else {
                String herdata = json.optJSONObject("data").optString("herdata");

                String tmp = "第二次接收：decryption1,得到数据:" + herdata;
                fragment.uploadLog(tmp, machine, "1");

                // optDouble yields NaN when price is absent, and NaN != 0 is true, so a missing
                // price is still logged, as "NaN#".
                if (json.optJSONObject("data").optDouble("price") != 0) {
                    fragment.logDebugPrint("aaa", json.optJSONObject("data").optDouble("price") + "#");
                }

                String name = herdata;

                fragment.lastName = name;
                fragment.sendFrame(machine, name, 2);
                fragment.logDebugError("kea", name + "#@服务器2");
            }
        }
    }
}
