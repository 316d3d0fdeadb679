/*
 * Snaps one item further than SnapScrollTask: it scrolls to savedScrollY - scrollDelta +
 * itemHeight and selects index + padding + 1. For example, saved 280, delta 80 and height 100 give
 * 300.
 */
package com.seldadex.xidi.view;

class SnapScrollOffsetTask implements Runnable
{
	final SnapToItemRunnable scroller;
	private final int scrollDelta;
	private final int index;

	SnapScrollOffsetTask(SnapToItemRunnable scroller, int scrollDelta, int index)
	{
		this.scroller = scroller;
		this.scrollDelta = scrollDelta;
		this.index = index;
	}

	@Override
	public void run()
	{
		scroller.wheelView.smoothScrollTo(0, scroller.wheelView.savedScrollY - scrollDelta + scroller.wheelView.itemHeight);
		scroller.wheelView.selectedIndex = index + scroller.wheelView.paddingItems + 1;
		scroller.wheelView.notifySelected();
	}
}
