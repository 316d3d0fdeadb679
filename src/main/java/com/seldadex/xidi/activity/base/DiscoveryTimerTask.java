/*
 * Timer-thread task that sends message code 4386 to the fragment's mainHandler, which moves the
 * work onto that handler's thread.
 */
package com.seldadex.xidi.activity.base;

import java.util.TimerTask;

class DiscoveryTimerTask extends TimerTask
{
	final BlueToothBaseFragment fragment;

	DiscoveryTimerTask(BlueToothBaseFragment fragment) {
		this.fragment = fragment;
	}

	public void run()
	{
		this.fragment.mainHandler.sendEmptyMessage(4386);
	}
}
