package com.seldadex.xidi.view;

import android.os.Handler;
import android.os.Message;

class SwitchStateHandler extends Handler {

    final SlideSwitch switchView;

    SwitchStateHandler(SlideSwitch slideSwitch) {
        this.switchView=slideSwitch;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // A what of 1 means opened; any other value calls onSwitchOff, on the handler's looper thread.
        int what = msg.what;
        if (what == 1)
            switchView.listener.onSwitchOn();
        else
            switchView.listener.onSwitchOff();
    }
}
