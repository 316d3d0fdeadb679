/*
 * Moves a SlideSwitch toward on or off in 3-unit steps, sleeping 3 ms per step, which blocks its
 * thread. Each step sets alpha and calls redraw(). Past the bound, it clamps position and sets
 * alpha, isOn and settledPosition. If a listener exists, it sends the handler 1 for on or 0 for
 * off.
 */
package com.seldadex.xidi.view;

import android.os.Handler;

class SlideAnimator implements Runnable {

    private final boolean toOn;
    final SlideSwitch switchView;
    private final Handler handler;

    SlideAnimator(SlideSwitch slideSwitch, boolean toOn, Handler handler) {
        switchView=slideSwitch;
        this.toOn = toOn;
        this.handler=handler;
    }

    @Override
    public void run() {
        if (this.toOn) {
            while (true) {
                // The loop stops only once position overshoots maxPosition. From 0 to 60 it draws
                // at 0, 3, ..., 60 and ends at 63.
                if (switchView.position > switchView.maxPosition) {
                    switchView.alpha = 255;
                    switchView.position = switchView.maxPosition;
                    switchView.isOn = true;
                    if (switchView.listener != null)
                        handler.sendEmptyMessage(1);
                    switchView.settledPosition = switchView.maxPosition;
                    return;
                }
                // Alpha scales linearly with position. With maxPosition 60 and position 30,
                // 255*30/60 = 127.5, which is cast down to 127.
                switchView.alpha = (int)(255.0F * switchView.position / switchView.maxPosition);
                switchView.redraw();
                switchView.position = (3 + switchView.position);
                try {
                    Thread.sleep(3L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else {
            while (true) {
                if (switchView.position < switchView.minPosition) {
                    switchView.alpha = 0;
                    switchView.position = switchView.minPosition;
                    switchView.isOn = false;
                    if (switchView.listener != null)
                        handler.sendEmptyMessage(0);
                    switchView.settledPosition = switchView.minPosition;
                    return;
                }
                switchView.alpha = (int)(255.0F * switchView.position / switchView.maxPosition);
                switchView.redraw();
                switchView.position = (-3 + switchView.position);
                try {
                    Thread.sleep(3L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
