/*
 * Shows the forwarding layout under a "转发" title and injects its views. It loads no data and
 * handles no messages.
 */
package com.seldadex.xidi.activity;

import android.os.Message;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.BaseActivity;

public class Activity_transmit extends BaseActivity{
	
	@Override
	public void initData() {
		
	}
	@Override
	public void handleMessage2(Message msg2) {}
	@Override
	public void initViews() {
		initTitle("转发");
		setContentView(R.layout.activity_admin2zhuangfa);
		app.inject.ViewInjector.inject(this);
		
	}
}
