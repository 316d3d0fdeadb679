/*
 * Runs the countdown ticks that CountdownTask posts. Message 0 keeps the fragment's code button
 * disabled and shows the remaining seconds. Message 1 re-enables it with the cxhq string and
 * cancels the task so the ticks stop.
 */
package com.seldadex.xidi.fragment;

import android.os.Handler;
import android.os.Message;

import com.seldadex.xidi.R;

class CountdownHandler extends Handler {
    final mailboxFragment fragment;

    CountdownHandler(mailboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 0:
                fragment.codeButton.setEnabled(false);
                fragment.codeButton.setText(fragment.countdownSeconds + " s");
                break;
            case 1:
                fragment.codeButton.setEnabled(true);
                fragment.codeButton.setText(fragment.getStringSafe(R.string.cxhq));
                fragment.countdownTask.cancel();
                break;
        }
    }
}
