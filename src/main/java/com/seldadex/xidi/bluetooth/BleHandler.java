/*
 * Answers GattManager's MSG_REQUEST_ENABLE by starting the system prompt to turn Bluetooth on,
 * with request code 1, and ignores every other message code.
 */
package com.seldadex.xidi.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class BleHandler extends Handler {

	final Ble ble;

	BleHandler(Ble ble) {
		this.ble = ble;
	}

	@Override
	public void handleMessage(Message message) {

		switch (message.what) {
		case GattManager.MSG_REQUEST_ENABLE:
			Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			ble.startActivityForResult(enableBtIntent, 1);
			break;

		}

	}
}
