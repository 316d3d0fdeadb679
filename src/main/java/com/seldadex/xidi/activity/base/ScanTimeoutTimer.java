/*
 * Countdown that ignores its ticks. When it finishes, it calls startScan(1) only if the fragment's
 * discovering flag is still false; BluetoothScanReceiver sets that flag for each device it finds.
 */
package com.seldadex.xidi.activity.base;

import android.os.CountDownTimer;

class ScanTimeoutTimer extends CountDownTimer
{
	final BlueToothBaseFragment fragment;

	ScanTimeoutTimer(BlueToothBaseFragment fragment, long paramLong1, long paramLong2)
	{
		super(paramLong1, paramLong2);
		this.fragment = fragment;
	}

	public void onFinish()
	{
		if (!fragment.discovering){
			fragment.startScan(1);
		}
	}

	public void onTick(long paramLong){

	}
}
