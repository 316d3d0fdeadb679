package model;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * A machine connected before, kept with Gson in the recent-machine list (Preferences). Only the
 * device's address is stored; getDevice gives the adapter's device for it again.
 */
public class RecentMachine {

	private String name;
	private String address;

	public BluetoothDevice getDevice() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (address == null || adapter == null) {
			return null;
		}
		return adapter.getRemoteDevice(address);
	}

	public void setDevice(BluetoothDevice device) {
		address = device == null ? null : device.getAddress();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
