/*
 * Handler holding the shop fragment. Its handleMessage switch has only an empty default, so every
 * message is ignored.
 */
package com.seldadex.xidi.fragment;

import android.os.Handler;
import android.os.Message;

class PayHandler extends Handler {
    final tab_shopFragment fragment;

    PayHandler(tab_shopFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            default:
        }
    }
}
