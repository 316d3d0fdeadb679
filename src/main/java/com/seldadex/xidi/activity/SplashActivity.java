/*
 * Shows a zooming splash image, then routes onward after 1500 ms. On the first run it saves
 * isfirst as "1" and opens ActivityAdvs. After that it opens the screen chosen by the stored user
 * type.
 */
package com.seldadex.xidi.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.BaseActivity;
import com.seldadex.xidi.util.ImageLoaderUtil;

public class SplashActivity extends BaseActivity {
	private ImageView splashImage;
	private Bitmap splashBitmap;
	String logTag = "ajlog";
	@Override
	public void handleMessage2(Message msg) {
		navigateNext();
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_splash);
		splashImage = findImageView(R.id.iv_splash);
		splashBitmap = ImageLoaderUtil.loadBitmap(this, R.drawable.start);
		splashImage.setImageBitmap(splashBitmap);
		splashImage.setAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_enter));
		// handleMessage2 ignores the message content, so this delayed empty message only triggers
		// navigation 1.5 s after the views are set.
		handler.sendEmptyMessageDelayed(0, 1500);
	}

	private void navigateNext() {
		
		if ("1".equals(getSeldadexPrefString("isfirst"))) {
			// The stored type is compared as a string. For example, 6 opens MainActivity and 0
			// opens login, and any value without a case, such as 9, also falls back to login.
			int userType =  getIntFromFile("ustype", logTag);
			String type = userType+"";
			if ("0".equals(type)) {
				openActivity(Activity_login.class);
			}else if("6".equals(type)) {
				openActivity(MainActivity.class);
			}else if("4".equals(type)) {
				openActivity(Activity_garmentFranchisor.class);
			}else if("3".equals(type)) {
				openActivity(Activity_finance.class);
			}else if("1".equals(type)) {
				openActivity(Activity_admin.class);
			}else if("2".equals(type)) {
				openActivity(Activity_admin2.class);
			}else if("5".equals(type)) {
				openActivity(Activity_maintenance_crews.class);
			} else if ("7".equals(type)) {
				openActivity(Activity_partner.class);
			}else{
				openActivity(Activity_login.class);
			}
		} else {
			saveStringPref("isfirst", "1");
			openActivity(ActivityAdvs.class);
		}
		// Disabling the transition keeps the switch instant, and finish keeps the splash out of
		// the back stack.
		overridePendingTransition(0, 0);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Frees the decoded bitmap's memory. The null check covers the case where initViews never
		// assigned it.
		if (splashBitmap != null) {
			splashBitmap.recycle();
		}
		super.onDestroy();
	}

	@Override
	public void initData() {
		
	}
}
