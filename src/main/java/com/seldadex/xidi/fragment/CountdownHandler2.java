/*
 * Drives phoneFragment's codeButton from messages: what 0 disables the button and shows the
 * remaining countdownSeconds; what 1 re-enables it with a resource string and cancels
 * countdownTask so the ticks stop.
 */
package com.seldadex.xidi.fragment;

import android.os.Handler;
import android.os.Message;

import com.seldadex.xidi.R;

class CountdownHandler2 extends Handler
{
    final phoneFragment fragment;

    CountdownHandler2(phoneFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what)
        {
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
