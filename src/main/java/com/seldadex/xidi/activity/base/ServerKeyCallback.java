/*
 * Handles the server reply to the decryption1 request that BluetoothHandler makes for a flag 1
 * device reply. On success it stores data.herdata in the fragment's lastName and sends it to the
 * device with flag 2. On failure it shows a toast.
 */
package com.seldadex.xidi.activity.base;

import com.seldadex.xidi.fragment.tab_xiyiFragment;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;


class ServerKeyCallback extends AjaxCallback<JSONObject> {
    final BluetoothHandler handler;

    ServerKeyCallback(BluetoothHandler handler) {
        this.handler = handler;

    }

    @Override
    public void callback(String url, JSONObject response, AjaxStatus status) {
        // When the request fails or is refused, operatingState is set to 1 before the toast.
        if (response == null) {
            tab_xiyiFragment.operatingState = 1;
            handler.fragment.showToastAndCheckLogin("连接服务器失败！请检查网络或重试");
            return;
        }

        if (response.optString("code").equals("-1")) {
            tab_xiyiFragment.operatingState = 1;
            handler.fragment.showToastAndCheckLogin(response.optString("msg"));
            return;
        }

        JSONObject dataObject = response.optJSONObject("data");
        String deData = dataObject.optString("herdata");

        handler.fragment.lastName = deData;
        // Flag 2 tags the device's next reply, which BluetoothHandler only logs.
        BlueToothBaseFragment.ble.sendDataWithFlag(deData, 2);
        handler.fragment.logDebugError("kea", deData + "#@" + "服务器2");
    }
}
