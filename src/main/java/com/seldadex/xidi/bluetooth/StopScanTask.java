/*
 * Ends an LE scan: clears the scanning flag, stops the scan that used the manager's scanCallback,
 * and posts MSG_SCAN_STOPPED to the handler.
 */
package com.seldadex.xidi.bluetooth;

import android.os.Message;
import android.util.Log;

class StopScanTask implements Runnable {

	final GattManager manager;

	StopScanTask(GattManager helper) {
		manager = helper;
	}

	@Override
	public void run() {
		manager.scanning = false;//扫描状态关闭
		manager.bluetoothAdapter.stopLeScan(manager.scanCallback);//停止扫描
		Log.w("sssss", "搜索完成停止搜索");
		Message msg = new Message();
		msg.what = GattManager.MSG_SCAN_STOPPED;
		manager.handler.sendMessage(msg);
	}
}
