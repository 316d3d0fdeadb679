/*
 * Shows a web page in a WebView. When the intent carries a "url" extra, both the title and the
 * address come from the intent's "title" and "url" extras. Otherwise a fixed help string and the
 * server's help page under APPContext.indexUrl are used.
 */
package com.seldadex.xidi.activity;

import android.os.Message;
import android.webkit.WebView;

import app.inject.ViewInjector;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

public class Activity_help extends BaseActivity {

	@ViewInject(R.id.web_webView)
	WebView webView;
	
	@Override
	public void handleMessage2(Message msg) {
		
	}

	@Override
	public void initViews() {
		if(getIntent().getStringExtra("url")!=null){
			initTitle(getIntent().getStringExtra("title"));
		}else{
			initTitle(getString(R.string.bz));
		}
		setContentView(R.layout.activity_webview);
		// Injection must follow setContentView so that the annotated webView can be found in the
		// inflated layout.
		ViewInjector.inject(this);
		if(getIntent().getStringExtra("url")!=null){
			webView.loadUrl(getIntent().getStringExtra("url"));
		}else{
			webView.loadUrl(APPContext.indexUrl + "get_serversys?f=shiyongtxt");
		}
	}

	@Override
	public void initData() {
		
	}
}
