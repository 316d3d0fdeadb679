package com.seldadex.xidi.view;

import android.webkit.WebViewClient;

/**
 * Holds the web view but overrides nothing, so default WebViewClient behavior applies.
 */
class ProgressWebViewClient extends WebViewClient{

    final ProgressWebView webView;

    ProgressWebViewClient(ProgressWebView progressWebView){
        webView=progressWebView;
    }
}
