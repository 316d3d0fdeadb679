/*
 * Handles TitleBar's back button: a tap finishes the activity that hosts the title bar's fragment.
 */
package com.seldadex.xidi.view;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final TitleBar titleBar;

    BackClickListener(TitleBar titleBar1) {
        this.titleBar = titleBar1;
    }

    @Override
    public void onClick(View v) {
            titleBar.fragment.getActivity().finish();
    }
}
