/*
 * Broadcast receiver that, on the "wpay" action, adds the shop fragment's num to the "ticketsum"
 * preference.
 */
package com.seldadex.xidi.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PayResultReceiver extends BroadcastReceiver {
    final tab_shopFragment fragment;

    PayResultReceiver(tab_shopFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("wpay")) {
            // The count is stored as a string: e.g. "5" plus a num of 20 is saved back as "25".
            int ticketSum = Integer.parseInt(this.fragment.getPreference("ticketsum"));
            this.fragment.savePreference("ticketsum", ticketSum + this.fragment.num + "");
        }
    }
}
