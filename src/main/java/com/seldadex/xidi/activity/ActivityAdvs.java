package com.seldadex.xidi.activity;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import app.inject.ViewInjector;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Intro shown on the first launch. It fetches the customer-service contacts (tel, qq, weixin) into
 * the preferences; its button goes on to the login screen.
 */
public class ActivityAdvs extends BaseActivity {

	@ViewInject(R.id.advs_image)
	ImageView introImage;

	@Override
	public void handleMessage2(Message msg) {
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_advs);
		ViewInjector.inject(this);
		introImage.setOnClickListener(new AdvsClickListener(this));
	}

	@Override
	public void initData() {
		apiHelper.ajax(APPContext.indexUrl + "get_contact", new HashMap<String, Object>(), JSONObject.class,
				new AdvsContactCallback(this));
	}

	@OnClick(R.id.advs_enter)
	private void enter(View view) {
		openActivity(Activity_login.class);
		finish();
	}
}
