/*
 * Timer tick for phoneFragment's countdown. It posts 0 while countdownSeconds is above zero and 1
 * once it reaches zero, then decrements. Starting from 2, the ticks post 0, 0 and then 1.
 */
package com.seldadex.xidi.fragment;

import java.util.TimerTask;

class CountdownTask2 extends TimerTask
{
    final phoneFragment fragment;

    CountdownTask2(phoneFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.countdownSeconds > 0)
        {
            fragment.handler.sendEmptyMessage(0);
        }
        else
        {
            fragment.handler.sendEmptyMessage(1);
        }
        fragment.countdownSeconds--;
    }
}
