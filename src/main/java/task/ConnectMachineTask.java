package task;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;

import com.eg.laundry.bluetooth.BluetoothAdapterUtil;
import com.eg.laundry.types.LaundryMachine;

/**
 * Opens the classic (SPP) socket to a machine off the main thread and keeps it on the machine,
 * so isConnected() turns true. The result is Boolean.TRUE once connected, FALSE when the connect
 * fails (the error goes to the callback too). ble (the xidi caller's BLE helper, null on the
 * laundry side), type and activity are not needed on this path: BLE machines are connected by the
 * caller itself.
 */
public class ConnectMachineTask extends AsyncTask<Void, Void, Boolean> {

	private final LaundryMachine machine;
	private final TaskCallback callback;
	private Throwable error;

	public ConnectMachineTask(LaundryMachine machine, TaskCallback callback, Object ble, int type, Activity activity) {
		this.machine = machine;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		callback.onRequestStarted(0);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			BluetoothSocket socket = BluetoothAdapterUtil.createSocket(BluetoothDevice.class, machine.getDevice(), 1, false);
			machine.setSocket(socket);
			return Boolean.TRUE;
		} catch (Exception e) {
			error = e;
			return Boolean.FALSE;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		callback.onRequestFinished(0, result, error);
	}
}
