/*
 * Forwards an item, whose id arrives in the launching intent, to another member. The member's
 * phone number is required, and the form is posted to move_advice, with the reply handled by
 * TransferCallback.
 */
package com.seldadex.xidi.activity;

import android.os.Message;
import android.view.View;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseActivity;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.androidquery.AQuery;

public class Activity_zhuangfa extends BaseActivity {
	
	@Override
	public void initData() {}
	@Override
	public void handleMessage2(Message msg2) {}
	@Override
	public void initViews() {
		setupNextButton("转发",Activity_contactPerson.class);
		setContentView(R.layout.activity_admin2zhuangfa);
		app.inject.ViewInjector.inject(this);
		
		// Hides both the next and back title buttons, leaving the cancel button as the visible way
		// out.
		apiHelper.id(R.id.title_next).image(R.drawable.account_head).gone();//隐藏按钮
		apiHelper.id(R.id.title_back).gone();
		
		APPContext.pendingState=1;
	}
	
	@OnClick(R.id.cancle)
	public void finish(View view){
		// Calls the no-argument Activity.finish overload, not this method, so there is no
		// recursion.
		finish();
	}
	
	@OnClick(R.id.ok)
	public void zfa(View view){
		// Only the member number is required. The name field is sent as nick even when empty.
		if(isEmptyString(getTrimmedTextById(R.id.num))){showToastAndCheckLogin("请输入会员号！");return;}
		
		showEmptyProgress();
		
		Map<String,String>paramsMap=new HashMap<String,String>();
		// The item id comes from the "id" extra of the launching intent and is sent as adviceid.
		String id=getIntent().getStringExtra("id");
		paramsMap.put("uid",getSeldadexPrefString("uid"));
		paramsMap.put("adviceid",id);
		paramsMap.put("phone",getTrimmedTextById(R.id.num));
		paramsMap.put("nick",getTrimmedTextById(R.id.name));
		
		apiHelper.ajax(APPContext.indexUrl+"move_advice",paramsMap,JSONObject.class,new TransferCallback(this));
	}
}
