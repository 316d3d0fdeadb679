/*
 * Button handler that dismisses its CustomAlertDialog and nothing else; it never reads the
 * fragment reference.
 */
package com.seldadex.xidi.fragment;

import android.view.View;

import com.seldadex.xidi.view.CustomAlertDialog;

class XiyiDismissListener implements View.OnClickListener {
    final tab_xiyiFragment fragment;
    private final CustomAlertDialog dialog;

    XiyiDismissListener(tab_xiyiFragment fragment, CustomAlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // Dismissing changes no machine or fragment state.
        this.dialog.dismiss();
    }
}
