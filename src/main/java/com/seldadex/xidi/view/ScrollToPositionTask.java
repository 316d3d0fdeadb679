/*
 * Smoothly scrolls the wheel to position times item height, which puts the given unpadded index in
 * the centre slot.
 */
package com.seldadex.xidi.view;

class ScrollToPositionTask implements Runnable
{
	final WheelView wheel;
	private final int position;

	ScrollToPositionTask(WheelView wheel, int position)
	{
		this.wheel = wheel;
		this.position = position;
	}

	@Override
	public void run()
	{
		wheel.smoothScrollTo(0, position * wheel.itemHeight);
	}
}
