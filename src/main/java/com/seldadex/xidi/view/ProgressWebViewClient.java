/*
 * A WebViewClient that keeps a ProgressWebView reference but overrides no callbacks, so default
 * behavior applies.
 */
package com.seldadex.xidi.view;

import android.webkit.WebViewClient;

import com.seldadex.xidi.util.ProgressWebView;

public class ProgressWebViewClient extends WebViewClient{

    final ProgressWebView webView;

    public ProgressWebViewClient(ProgressWebView progressWebView){
        webView=progressWebView;
    }
}
