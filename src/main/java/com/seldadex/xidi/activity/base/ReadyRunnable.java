/*
 * Runnable that turns scanning on through the static BlueToothBaseFragment.ble object when it
 * runs.
 */
package com.seldadex.xidi.activity.base;

class ReadyRunnable implements Runnable
{
	final BlueToothBaseFragment fragment;

	ReadyRunnable(BlueToothBaseFragment fragment) {
		this.fragment = fragment;
	}

	public void run()
	{
		BlueToothBaseFragment.ble.setScanActive(Boolean.valueOf(true));
	}
}
