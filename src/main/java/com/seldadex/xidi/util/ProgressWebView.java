/*
 * WebView that draws its own horizontal loading bar. The constructor adds a ProgressBar child at
 * the top-left and installs a ProgressWebViewClient bound to this view. It also installs the inner
 * chrome client, which feeds page progress to the bar. On scroll, the bar is moved to the new
 * offset so it stays at the visible top.
 */
package com.seldadex.xidi.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.seldadex.xidi.view.ProgressWebViewClient;

public class ProgressWebView extends WebView {


    private ProgressBar progressBar;


    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null,android.R.attr.progressBarStyleHorizontal);

        // The bar is full width and 10 pixels high, placed at 0,0. onScrollChanged later casts
        // back to these absolute params.
        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,10, 0, 0);
        progressBar.setLayoutParams(lp);
        addView(progressBar);
        setWebViewClient(new ProgressWebViewClient(this));
        setWebChromeClient(new ProgressChromeClient());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        ViewGroup.LayoutParams layoutParams = progressBar.getLayoutParams();
        AbsoluteLayout.LayoutParams abl = (AbsoluteLayout.LayoutParams) layoutParams;
        abl.x = l;
        abl.y = t;
        progressBar.setLayoutParams(abl);
        super.onScrollChanged(l, t, oldl, oldt);
    }



    /**
     * WebChromeClient
     */
   public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress 100 hides the bar. A lower value re-shows it if it was hidden, so a new
            // load after a finished one brings the bar back.
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }


    }

}
