/*
 * Background task that polls the Bluetooth adapter state every 100 ms until it reaches 12. It then
 * returns the bonded devices and logs how many there are.
 */
package com.seldadex.xidi.activity.base;

import android.bluetooth.BluetoothDevice;
import android.os.AsyncTask;

import com.eg.laundry.bluetooth.BluetoothAdapterUtil;

import java.util.Set;

class BluetoothScanTask extends AsyncTask {
	final BlueToothBaseFragment fragment;

	BluetoothScanTask(BlueToothBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return waitForBluetoothDevices((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		logDeviceCount((Set<BluetoothDevice>) result);
	}

	// 等待蓝牙开启（状态12）后返回设备集合
	protected Set<BluetoothDevice> waitForBluetoothDevices(Void... params) {
		try {
			do {
				int state = BluetoothAdapterUtil.getState();
				if (state == 12) {
					return BluetoothAdapterUtil.getBondedDevices();
				}
				Thread.sleep(100L);
			} while (true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	protected void logDeviceCount(Set<BluetoothDevice> bluetoothDevices) {
		try {
			// A null set throws here; the exception is only printed and no count is logged.
			int n = bluetoothDevices.size();
			String s = String.valueOf(n);
			fragment.logDebugError("onPostExecute_result", s);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
