/*
 * Records each LE advertisement as a ScanResult in the manager's scanResults list. Nothing is
 * deduplicated, so a device that advertises repeatedly appears once per report.
 */
package com.seldadex.xidi.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class LeScanListener implements BluetoothAdapter.LeScanCallback {

	final GattManager manager;

	LeScanListener(GattManager helper) {
		this.manager = helper;
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		System.out.println("BluetoothUtils.enclosing_method()：" + device.getName() + "\n" + "scanRecordrssi:" + rssi);
		ScanResult dev = new ScanResult();
		dev.setDevice(device);
		dev.setRssi(rssi);
		dev.setScanRecord(scanRecord);
		manager.scanResults.add(dev);
	}
}
