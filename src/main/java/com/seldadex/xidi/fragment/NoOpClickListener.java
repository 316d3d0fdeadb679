/*
 * Click listener whose onClick is empty, so clicks on its view have no effect.
 */
package com.seldadex.xidi.fragment;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final maintenance_crews_one_Fragment fragment;

    NoOpClickListener(maintenance_crews_one_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
