/*
 * Page titled with the stored account name that shows the activity_parten layout and, on creation,
 * checks for an app update against the "version" endpoint with the user's uid.
 */
package com.seldadex.xidi.activity;

import android.annotation.SuppressLint;
import android.os.Message;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseActivity;

import app.update.UpdateChecker;

@SuppressLint("ValidFragment")
//版本检查
public class Activity_partner extends BaseActivity {
	@Override
	public void handleMessage2(Message msg) {

	}
	
	@Override
	public void initViews() {
		initTitleWithNext(getPrefString("account"));
		setContentView(R.layout.activity_parten);
		new UpdateChecker(this).checkUpdate(apiHelper, getPrefString("uid"), APPContext.indexUrl + "version", 0);
	}
	
	@Override
	public void initData() {
		
	}
}
