/*
 * Handler for Bluetooth events sent with a what code. Code 0 asks the system to turn Bluetooth on.
 * Code 6 reads the device's reply and, depending on the current send flag, forwards it with the
 * saved uid to the server. A flag 1 reply goes to decryption1, and its ServerKeyCallback sends the
 * server data back to the device with flag 2. A flag 2 reply is only logged, and a flag 3 reply
 * goes to decryption3.
 */
package com.seldadex.xidi.activity.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONObject;

class BluetoothHandler extends Handler {
	final BlueToothBaseFragment fragment;

	BluetoothHandler(BlueToothBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		switch (what) {
			case 0:
				Intent enableIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
				// The result of request code 1 comes back through the fragment's onActivityResult.
				fragment.startActivityForResult(enableIntent, 1);
				break;
			case 6:
				String data = BlueToothBaseFragment.ble.readResponse();
				int i = BlueToothBaseFragment.ble.getSendFlag();
				// A reply that is not exactly 40 characters long is dropped before any request is
				// made.
				if (data.length() != 40) {
					return;
				}
				switch (i) {
					case 1:
						HashMap params = new HashMap();
						params.put("uid", this.fragment.getPreference("uid"));
						params.put("decryption", data);
						fragment.logDebugError("Handler_decryption1", data + "#@" +"设备返回1");
						fragment.locationClient.ajax(APPContext.baseUrl
								+ "decryption1", params, JSONObject.class, new ServerKeyCallback(this));
						break;
					case 2:
						fragment.logDebugError("kea", data + "#@" +"设备返回2");
						break;
					case 3:
						fragment.logDebugError("kea", data + "#@" +"设备返回3");
						params = new HashMap();
						params.put("uid", this.fragment.getPreference("uid"));
						params.put("decryption", data);
						fragment.locationClient.ajax(APPContext.baseUrl
								+ "decryption3", params, JSONObject.class, new ConnectCallback(this));
						break;
				}
				break;
		}
	}
}
