/*
 * Polls the wheel's scroll position. If it has moved since the last check, it records the new
 * position and reposts scrollTask after scrollDelay. Once the position is still, it selects an
 * item or posts a snap task.
 */
package com.seldadex.xidi.view;

/***
 * 用于滑动时候的数据处理
 */
class SnapToItemRunnable implements Runnable {

    final WheelView wheelView;

    SnapToItemRunnable(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void run() {
        // If we haven't moved then snap to the nearest item
        int newY = wheelView.getScrollY();
        if (wheelView.savedScrollY - newY == 0) {

            // Find the closest item to snap to
            int remainder = wheelView.savedScrollY % wheelView.itemHeight;
            int divideTo = wheelView.savedScrollY / wheelView.itemHeight;
            if (remainder == 0) {
                wheelView.selectedIndex = divideTo + wheelView.paddingItems;
                wheelView.notifySelected();
            } else {
                // With itemHeight 50 and savedScrollY 130, the remainder 30 exceeds 25, so
                // SnapScrollOffsetTask is posted. At 100 the position is exact and selectedIndex
                // is 2 plus paddingItems.
                if (remainder > wheelView.itemHeight / 2) {
                    wheelView.post(new SnapScrollOffsetTask(this, remainder, divideTo));
                } else {
                    wheelView.post(new SnapScrollTask(this, remainder, divideTo));
                }
            }
        } else {
            wheelView.savedScrollY = wheelView.getScrollY();
            wheelView.postDelayed(wheelView.scrollTask, wheelView.scrollDelay);
        }
    }
}
