package task;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.eg.laundry.bluetooth.BluetoothAdapterUtil;
import com.eg.laundry.types.LaundryMachine;

/**
 * Opens the classic (SPP) socket to a machine off the main thread and keeps it on the machine,
 * so isConnected() turns true. The result is Boolean.TRUE once connected, null when the connect
 * fails (the error goes to the callback too). ble (the xidi caller's BLE helper, null on the
 * laundry side), type and activity are not needed on this path: BLE machines are connected by the
 * caller itself.
 */
public class ConnectMachineTask extends CallbackTask {

	private final LaundryMachine machine;

	public ConnectMachineTask(LaundryMachine machine, TaskCallback callback, Object ble, int type, Activity activity) {
		super(0, callback);
		this.machine = machine;
	}

	@Override
	Object run() throws Exception {
		BluetoothSocket socket = BluetoothAdapterUtil.createSocket(BluetoothDevice.class, machine.getDevice(), 1, false);
		machine.setSocket(socket);
		return Boolean.TRUE;
	}
}
