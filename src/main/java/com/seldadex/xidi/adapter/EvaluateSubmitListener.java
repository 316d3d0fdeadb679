/*
 * Submit-button listener attached by EvaluateClickListener; it stores nothing from its argument.
 */
package com.seldadex.xidi.adapter;

import android.view.View;

class EvaluateSubmitListener implements View.OnClickListener {
    EvaluateSubmitListener(EvaluateClickListener listener) {
    }

    public void onClick(View v) {

    }
}
