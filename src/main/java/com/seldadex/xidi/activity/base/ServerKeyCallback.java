package com.seldadex.xidi.activity.base;

import com.seldadex.xidi.fragment.tab_xiyiFragment;

import org.json.JSONObject;

import ajax.AjaxCallBack;
import ajax.ResponseInfo;

class ServerKeyCallback extends AjaxCallBack<JSONObject> {
    final BluetoothHandler handler;

    ServerKeyCallback(BluetoothHandler handler) {
        this.handler = handler;

    }

    @Override
    public void onResult(String url, JSONObject response, ResponseInfo status) {
        // When the request fails or is refused, connectStatus is set to 1 before the toast.
        if (response == null) {
            tab_xiyiFragment.connectStatus = 1;
            handler.fragment.showToastAndCheckLogin("连接服务器失败！请检查网络或重试");
            return;
        }

        if (response.optString("code").equals("-1")) {
            tab_xiyiFragment.connectStatus = 1;
            handler.fragment.showToastAndCheckLogin(response.optString("msg"));
            return;
        }

        // The server's herdata is kept in lastName and then sent to the device as step 2.
        JSONObject dataObject = response.optJSONObject("data");
        String deData = dataObject.optString("herdata");

        handler.fragment.lastName = deData;
        BlueToothBaseFragment.ble.sendData(deData, 2);
        handler.fragment.logDebugError("kea", deData + "#@" + "服务器2");
    }
}
