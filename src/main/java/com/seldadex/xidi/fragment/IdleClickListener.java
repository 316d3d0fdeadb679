/*
 * Click listener that ignores every click; its fragment reference is stored but never read.
 */
package com.seldadex.xidi.fragment;

import android.view.View;

class IdleClickListener implements View.OnClickListener {
    final maintenance_crews_one_Fragment fragment;

    IdleClickListener(maintenance_crews_one_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
