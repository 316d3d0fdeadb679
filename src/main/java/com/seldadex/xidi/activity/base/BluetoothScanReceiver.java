/*
 * Receives classic Bluetooth discovery broadcasts and feeds them into the owning
 * BlueToothBaseFragment. Each found device is wrapped with its signal strength in a
 * LaundryMachine, queued in the fragment's pendingMachines list and reported through
 * onMachineFound. When discovery ends, the queue is checked, cleared and the loading dialog
 * closed. The discovering flag set here is the one ScanTimeoutTimer reads before it decides to
 * rescan.
 */
package com.seldadex.xidi.activity.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seldadex.xidi.R;
import com.eg.laundry.types.LaundryMachine;

/**
 * 蓝牙扫描接收器
 *
 */
class BluetoothScanReceiver extends BroadcastReceiver {

	final BlueToothBaseFragment fragment;

	BluetoothScanReceiver(BlueToothBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			APPContext.logDebug("machines+++++++++++++++", action);

			if (BluetoothDevice.ACTION_FOUND.equals(action)) {// 发现设备
				// 找到新设备
				fragment.discovering = true;
				fragment.discoveryRetries = 0;
				// Bundle.getShort yields 0 when the RSSI extra is absent, so such a device is
				// recorded with signal strength 0.
				short rssi = intent.getExtras().getShort(
						BluetoothDevice.EXTRA_RSSI);
				final BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				LaundryMachine m = new LaundryMachine();
				m.setDevice(device);
				m.setRssi(rssi);
				fragment.pendingMachines.add(m);
				fragment.onMachineFound(m);

				APPContext.logDebug("machines+++++++++++++++", fragment.pendingMachines.size()
						+ "");

				device.getBondState();

			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
					.equals(action)) {
				// 搜索结束
				fragment.updateLoadingMessage("搜索完成");
				// An empty queue means no device was seen in this pass; only discoveryMode 1 turns
				// that into a toast for the user.
				if (fragment.pendingMachines == null
						|| fragment.pendingMachines.size() == 0) {
					fragment.logDebugError("rss", "find fail");
					if (fragment.discoveryMode == 1)
						fragment.showToastAndCheckLogin(fragment
								.getStringSafe(R.string.myjg));
				}else{
					fragment.logDebugError("rss", fragment.pendingMachines.size() +"ACTION_DISCOVERY_FINISHED");
				}
				// Clearing after every finished pass makes each discovery start from an empty
				// queue.
				fragment.pendingMachines.clear();
				fragment.dismissLoadingDialog();
			}
		} catch (Exception ex) {
			// Exceptions from a malformed intent or from the fragment are only logged here, not
			// rethrown.
			fragment.logDebugError("aaa", ex.toString());
		}
	}
}
