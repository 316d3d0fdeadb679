/*
 * Settings screen that restores the language choice and the ring and shake switches from
 * preferences, and links to the help, version and about pages. initViews restores this state, and
 * initData attaches listeners that each receive this activity. refreshLanguage finishes every
 * activity tracked by APPContext, reopens MainActivity and shows a toast.
 */
package com.seldadex.xidi.activity;

import android.media.MediaPlayer;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseActivity;
import com.seldadex.xidi.view.SlideSwitch;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import app.inject.ViewInjector;

//设置
public class Activity_mysetting extends BaseActivity {
	@ViewInject(R.id.mysetting_chinese) // 中文设置
	LinearLayout chineseLayout;
	@ViewInject(R.id.mysetting_english) // 英文设置
	LinearLayout englishLayout;
	@ViewInject(R.id.mysetting_chinese_selected) // 当前语言
	ImageView chineseCheck;
	@ViewInject(R.id.mysetting_english_selected) // 当前语言
	ImageView englishCheck;

	@ViewInject(R.id.mysetting_ring) //开启响铃提醒
	SlideSwitch ringSwitch;
	
	@ViewInject(R.id.mysetting_shake) // 开启震动提醒
	SlideSwitch shakeSwitch;
	MediaPlayer mediaPlayer;
	Vibrator vibrator;

	@Override
	public void handleMessage2(Message msg) {

	}

	@Override
	public void initViews() {
		initTitle(getString(R.string.sz));
		setContentView(R.layout.activity_mysetting);
		ViewInjector.inject(this);
		ensureProgressDialog();
	}

	private void ensureProgressDialog() {
		// 加载语言设置
		String language = getStringPrefOrDefault("language", "zh");
		if (language.equals("zh")) {
			showView(chineseCheck);
			hideViewHasSpace(englishCheck);
		} else {
			showView(englishCheck);
			hideViewHasSpace(chineseCheck);
		}
		// 加载响铃和震动设置。如果偏好的值为1：
		if (getStringPrefOrDefault("ring", "1").equals("1")) {
			ringSwitch.setState(true);
		} else {
			ringSwitch.setState(false); // 否则设置为false
		}
		if (getStringPrefOrDefault("shake", "1").equals("1")) {
			shakeSwitch.setState(true);
		} else {
			shakeSwitch.setState(false);
		}
	}
	
	final void refreshLanguage() {
		// Finishes all open activities before reopening MainActivity, so the new screen is built
		// with the newly chosen language.
		APPContext.getInstance().finishAllActivities();
		openActivity(MainActivity.class);
		showToastAndCheckLogin(getString(R.string.qhcg));
	}

	@Override
	public void initData() {
		// 语言设置点击监听
		chineseLayout
				.setOnClickListener(new SettingLanguageChineseListener(this));
		englishLayout
				.setOnClickListener(new SettingLanguageEnglishListener(this));

		ringSwitch.setSlideListener(new SettingRingSwitchListener(this));
		shakeSwitch
				.setSlideListener(new SettingShakeSwitchListener(this));
	}

	// 帮助跳转
	@OnClick(R.id.mysetting_mysm)
	public void sysm(View v) {
		openActivity(Activity_help.class);
	}

	// 版本信息跳转
	@OnClick(R.id.mysetting_version)
	public void VERSION(View v) {
		openActivity(Activity_version.class);
	}

	// 关于信息跳转
	@OnClick(R.id.mysetting_about)
	public void About(View v) {
		openActivity(Activity_about.class);
	}
}
