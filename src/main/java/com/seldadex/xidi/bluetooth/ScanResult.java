/*
 * Holds one scan report: the device, its signal strength in dBm and the raw advertisement bytes,
 * with the array kept by reference rather than copied.
 */
package com.seldadex.xidi.bluetooth;

import android.bluetooth.BluetoothDevice;

public class ScanResult{

		BluetoothDevice device;
		int rssi;
		byte[] scanRecord;
		public BluetoothDevice getDevice() {
			return device;
		}
		public void setDevice(BluetoothDevice device) {
			this.device = device;
		}
		public int getRssi() {
			return rssi;
		}
		public void setRssi(int rssi) {
			this.rssi = rssi;
		}
		public byte[] getScanRecord() {
			return scanRecord;
		}
		public void setScanRecord(byte[] scanRecord) {
			this.scanRecord = scanRecord;
		}
}
