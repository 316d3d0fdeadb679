package com.seldadex.xidi.activity;

import android.os.Message;
import android.view.View;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseActivity;
import com.lidroid.xutils.view.annotation.event.OnClick;

import com.androidquery.AQuery;
import app.update.UpdateChecker;

public class Activity_version extends BaseActivity {
	
	@Override
	public void handleMessage2(Message msg2) {}
	@Override
	public void initViews() {
		initTitle(getStringRes(R.string.bbxx));
		setContentView(R.layout.activity_banben);
		
		app.inject.ViewInjector.inject(this);
		
		apiHelper.id(R.id.v_v).text(getStringRes(R.string.app_name)+getVersionName());
		apiHelper.id(R.id.v_v1).text("Copyright ©2015 [www.vendor.example] Powered By [vendor] "+"Version "+getVersionName());
	}
	
	@OnClick(R.id.v_update)
	public void updata(View view){
		// Passes the user's stored uid and the version endpoint URL; the request and any prompt
		// are handled by UpdateChecker.
		new UpdateChecker(this).checkUpdate(apiHelper,getSeldadexPrefString("uid"),APPContext.indexUrl+"version",1);
	}
	
	@Override
	public void initData() {
		
	}
}
