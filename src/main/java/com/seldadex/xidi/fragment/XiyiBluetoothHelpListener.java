/*
 * Negative button of the reconnect dialog built by XiyiConnectListener; it switches the hosting
 * MainActivity to tab index 2.
 */
package com.seldadex.xidi.fragment;

import android.view.View;

import com.seldadex.xidi.activity.MainActivity;

class XiyiBluetoothHelpListener implements View.OnClickListener {
    final XiyiConnectListener listener;

    XiyiBluetoothHelpListener(XiyiConnectListener listener) {
        this.listener = listener;
    }

    public void onClick(View view) {
        // The fragment is reached through the enclosing listener; a null activity or any other
        // activity does nothing.
        if ((this.listener.fragment.getActivity() instanceof MainActivity))
            ((MainActivity) this.listener.fragment.getActivity()).selectTab(2);
    }
}
