/*
 * Timer tick for the code-button countdown: it posts message 0 while seconds remain, otherwise
 * message 1, then lowers the shared counter.
 */
package com.seldadex.xidi.fragment;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final mailboxFragment fragment;

    CountdownTask(mailboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.countdownSeconds > 0) {
            fragment.handler.sendEmptyMessage(0);
        } else {
            fragment.handler.sendEmptyMessage(1);
        }

        fragment.countdownSeconds--;
    }
}
