/*
 * Confirm handler for the reply dialog: on click it reads the dialog's reply text and passes it to
 * ReplyAdapter.submitReply, together with the id held in the field named state and the row
 * position.
 */
package com.seldadex.xidi.adapter;

import android.view.View;

import com.seldadex.xidi.view.CustomAlertDialog;

class ReplyConfirmListener implements View.OnClickListener {
    private final ReplyAdapter adapter;
    private final CustomAlertDialog dialog;
    private final String state;
    private final int position;

    ReplyConfirmListener(ReplyAdapter adapter, String state, CustomAlertDialog dialog, int position) {
        this.adapter = adapter;
        this.state = state;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {
        adapter.submitReply(state, dialog.getReplyText(), position);
    }
}
