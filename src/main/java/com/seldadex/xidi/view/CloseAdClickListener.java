/*
 * Handles AdDialog's close icon by calling its dismiss(), which also clears the showing flag.
 */
package com.seldadex.xidi.view;

import android.view.View;

class CloseAdClickListener implements View.OnClickListener{

    final AdDialog adDialog;

    CloseAdClickListener(AdDialog adDialog) {
        this.adDialog = adDialog;
    }

    @Override
    public void onClick(View v) {
        adDialog.dismiss();
    }
}
