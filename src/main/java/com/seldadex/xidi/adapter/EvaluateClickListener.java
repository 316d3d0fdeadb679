/*
 * Opens the evaluation dialog for a refund-history row using the adapter's context, with the
 * rating bar hidden. Submit goes to EvaluateSubmitListener, and cancel goes to
 * EvaluateDismissListener, which dismisses the dialog.
 */
package com.seldadex.xidi.adapter;

import android.view.View;

import com.seldadex.xidi.view.CustomAlertDialog;

class EvaluateClickListener implements View.OnClickListener {
    final RefundHistoryAdapter adapter;

    EvaluateClickListener(RefundHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        CustomAlertDialog dialog = (new CustomAlertDialog(this.adapter.context))
                .inflateDialog();
        dialog.setTitle("对我们的维护员评价一下吧？").hideRatingBar()
                .setPositiveButton("提交", new EvaluateSubmitListener(this))
                .setNegativeButton("取消", new EvaluateDismissListener(this, dialog))
                .show();
    }
}
