/*
 * One-shot layout listener that shows an arrow button when a TextView's text measures at least as
 * wide as the view.
 */
package com.seldadex.xidi.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

class TextTruncationListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final TextView textView;
    private final View arrowButton;

    TextTruncationListener(UploadProgressAdapter adapter, TextView textView, View arrowButton) {
        this.textView = textView;
        this.arrowButton = arrowButton;
    }

    @Override
    public void onGlobalLayout() {
        // Unregisters itself first so it runs only once, after the first layout, when the width is
        // known.
        textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        textView.getHeight();
        double w = textView.getWidth();
        double textLength = textView.getPaint().measureText(textView
                .getText().toString());
        // For example, a 300px-wide view with text measuring 420px shows the arrow; shorter text
        // leaves the arrow's visibility unchanged.
        if (textLength >= w) {
            arrowButton.setVisibility(View.VISIBLE); // 显示收缩按钮
        }
        Log.i("ttt", w+" "+textLength);
    }
}
