/*
 * Home screen whose title shows the saved "account" preference. On creation it starts an update
 * check through UpdateChecker against the "version" endpoint, passing the API helper, the user id
 * and a final argument of 0.
 */
package com.seldadex.xidi.activity;

import android.annotation.SuppressLint;
import android.os.Message;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseActivity;
import app.update.UpdateChecker;

@SuppressLint("ValidFragment")
public class Activity_finance extends BaseActivity {
	
	
	 /**
	  * 加载子视图
	  */
	 @Override
	 public void initViews() {
		 initTitleWithNext(getPrefString("account"));
		 setContentView(R.layout.activity_finance1);
		 
			//检查版本
		UpdateChecker checker=new UpdateChecker(Activity_finance.this);
		checker.checkUpdate(apiHelper, getPrefString("uid"), APPContext.baseUrl+"version", 0);
	 }
	 
	 /**
	  * 初始化子视图中的数据
	  */
	 @Override
	 public void initData() {

	 }
	 
	/**
	  * 处理消息
	  */
	 @Override
	 public void handleMessage2(Message msg) {
	 }
	 
}
