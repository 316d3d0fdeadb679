package app.util;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * Bluetooth calls the SDK keeps hidden, reached through reflection.
 */
public class BluetoothHelper {

	/**
	 * Unpairs the device through btClass's "removeBond"; throws when btClass has no such method.
	 */
	public static boolean removeBond(Class<?> btClass, BluetoothDevice device) throws Exception {
		Method removeBondMethod = btClass.getMethod("removeBond");
		return ((Boolean) removeBondMethod.invoke(device)).booleanValue();
	}
}
