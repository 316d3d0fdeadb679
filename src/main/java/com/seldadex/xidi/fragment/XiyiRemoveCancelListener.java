/*
 * Cancel button of the remove dialog. It dismisses the fragment's shared dialog, reached through
 * the long-click listener, without removing anything.
 */
package com.seldadex.xidi.fragment;

import android.view.View;

class XiyiRemoveCancelListener implements View.OnClickListener {
    final XiyiItemLongClickListener listener;

    XiyiRemoveCancelListener(XiyiItemLongClickListener listener) {
        this.listener = listener;
    }

    public void onClick(View view) {
        this.listener.fragment.dialog.dismiss();
    }
}
