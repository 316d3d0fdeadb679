/*
 * Processes the server's answer to a machine authentication request. Whenever any JSON arrives, it
 * then passes the original frame bytes on to onMachineFrames. A null result only shows a
 * network-error toast and forwards nothing.
 */
package com.seldadex.xidi.activity.base;

import com.eg.laundry.types.LaundryMachine;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class MachineAuthResponseHandler extends AjaxCallback<JSONObject> {
    final BlueToothBaseFragment fragment;
    private final LaundryMachine machine;
    private final byte[] data;

    MachineAuthResponseHandler(BlueToothBaseFragment fragment, LaundryMachine machine, byte[] data) {
        this.fragment = fragment;
        this.machine = machine;
        this.data = data;
    }

    public void callback(String url, JSONObject json, AjaxStatus info) {
        if (json == null) {
            this.fragment.showToastAndCheckLogin("连接服务器失败！请检查网络或重试.");
        } else {
            // Code 1 clears the machine's authenticated flag and shows the server message. Any
            // other code shows the message unless it contains 随机数, in which case no toast appears
            // but the frames are still forwarded.
            if (json.optString("code").equals("1")) {
                this.machine.setAuthened(false);
                this.fragment.showToastAndCheckLogin(json.optString("msg"));
            } else if (!json.optString("msg").contains("随机数")) {
                this.fragment.showToastAndCheckLogin(json.optString("msg"));
            }
            this.fragment.onMachineFrames(this.machine, this.data);
        }
    }
}
