/*
 * Scrolls the wheel back by scrollDelta from the saved offset, stores index plus padding as the
 * selection and notifies the listener. For example, saved 230 and delta 30 give 200.
 */
package com.seldadex.xidi.view;

class SnapScrollTask implements Runnable
{
	final SnapToItemRunnable scroller;
	private final int scrollDelta;
	private final int index;

	SnapScrollTask(SnapToItemRunnable scroller, int scrollDelta, int index)
	{
		this.scroller = scroller;
		this.scrollDelta = scrollDelta;
		this.index = index;
	}

	@Override
	public void run()
	{
		scroller.wheelView.smoothScrollTo(0, scroller.wheelView.savedScrollY - scrollDelta);
		scroller.wheelView.selectedIndex = index + scroller.wheelView.paddingItems;
		scroller.wheelView.notifySelected();
	}
}
