package app.util;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * Bluetooth calls the SDK keeps hidden, reached through reflection.
 */
public class BluetoothHelper {

	/**
	 * Unpairs the device through its hidden "removeBond". The callers pass their own class as
	 * btClass, which has no such method, so it is looked up on the device's class.
	 */
	public static boolean removeBond(Class<?> btClass, BluetoothDevice device) throws Exception {
		Method removeBondMethod = device.getClass().getMethod("removeBond");
		return ((Boolean) removeBondMethod.invoke(device)).booleanValue();
	}
}
