/*
 * Shows the profile: stored head picture, nickname and account. These are refreshed in initViews
 * and again on every onResume, so values changed elsewhere appear on return. Each row opens
 * through a listener built from this activity, and logout asks for confirmation in a
 * CustomAlertDialog. The code button writes a logo image under APPContext.iwashPath and then opens
 * a ShareSDK share menu with a QR-code entry. That button is throttled to one accepted click per
 * two seconds.
 */
package com.seldadex.xidi.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.inject.ViewInjector;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseActivity;
import com.seldadex.xidi.util.CommonUtils;
import com.seldadex.xidi.util.ImageLoaderUtil;
import com.seldadex.xidi.view.CircleImageView;
import com.seldadex.xidi.view.CustomAlertDialog;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Activity_my extends BaseActivity {

	@ViewInject(R.id.my_myinformation)
	LinearLayout myInfoLayout;
	@ViewInject(R.id.my_mysuggest)
	LinearLayout suggestLayout;
	@ViewInject(R.id.my_myaccount)
	LinearLayout accountLayout;
	@ViewInject(R.id.my_mysetting)
	LinearLayout settingLayout;
	@ViewInject(R.id.my_head)
	CircleImageView headImage;
	@ViewInject(R.id.textView1)
	TextView nickText;
	@ViewInject(R.id.textView2)
	TextView costText;
	@ViewInject(R.id.textView4)
	TextView accountText;
	
	CustomAlertDialog dialog;
	/**
	 * Share menu, rebuilt on every accepted click.
	 */
	private OnekeyShare shareMenu;
	/**
	 * QR bitmap, decoded and scaled on the first accepted click and reused by later share menus.
	 */
	private Bitmap qrBitmap;
	private boolean shareEnabled=true;
	/**
	 * Time in ms of the last accepted click on the code button. Starting at 0 lets the first click
	 * through.
	 */
	private long lastClickTime = 0;  

	@Override
	public void handleMessage2(Message msg) {
		
	}

	@Override
	public void initViews() {
		initTitle(getString(R.string.wd));
		setContentView(R.layout.activity_my);
		ViewInjector.inject(this);
		refreshUserInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshUserInfo();
	}
	
	private void refreshUserInfo(){
		// The picture loads only when a path is stored; with an empty value the view keeps the
		// image it already shows.
		if(!getSeldadexPrefString("headpic").equals("")){
		ImageLoaderUtil.displayImage(getSeldadexPrefString("headpic"), headImage, R.drawable.default_head, R.drawable.default_head, 300, 300,
			 appContext);
		}
		nickText.setText(getSeldadexPrefString("nick"));
		// The cost line always ends in the literal 0, not in a stored value.
		costText.setText(getStringRes(R.string.dj)+":"+0);
		accountText.setText(getStringRes(R.string.hyh)+":"+getSeldadexPrefString("account"));
	}
	
	@OnClick(R.id.my_logout)
	public void logout(View v){
		 dialog=new CustomAlertDialog(this).inflateDialog();
		 dialog.setMessage(getString(R.string.exit)).setPositiveButton(getString(R.string.qr), new MyActivityBackListener(this)).setNegativeButton(getString(R.string.qx), new MyHeaderClickListener(this)).show();
	}
	public void saveQrCodeImage() {
		
		// Creates the directory tree on first use, so that the FileOutputStream below can open the
		// file.
		File f = new File(APPContext.iwashPath);
		
		if (!f.exists()) {
			f.mkdirs();
		}
		try {
			Bitmap logo = BitmapFactory.decodeResource(
					resources, R.drawable.logo_icon2);
			// Uses a fixed file name, so each call overwrites the previous image; the share menu
			// reads this same path.
			FileOutputStream fos = new FileOutputStream(APPContext.iwashPath + "/ic_iwash.jpg");
			// JPEG at quality 90 on the 0 to 100 scale.
			logo.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			// Errors are printed and ignored, and the caller still goes on to show the share menu
			// with this path.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@OnClick(R.id.my_code)
	private void showPopupMenu(View v){
		// ignore clicks that come less than two seconds apart
		if(System.currentTimeMillis() - lastClickTime < 2000){  
			showToastAndCheckLogin("您操作速度有点快，请稍后！");
        }else{  
            lastClickTime = System.currentTimeMillis();
        

		// The image must be written before setImagePath points the share menu at it.
		saveQrCodeImage();
		// ShareSDK is initialised before the menu is built and shown.
		ShareSDK.initSDK(this);
		shareMenu = new OnekeyShare();
		if(qrBitmap==null){ 
			qrBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.ewm);
			// Scaled to 40 dp square, converted to pixels for this device's density.
			qrBitmap=ImageLoaderUtil.resizeBitmap(qrBitmap, CommonUtils.dipToPx(appContext, 40.0F), CommonUtils.dipToPx(appContext, 40.0F));
		}
		MyQrCodeDialogListener qrCodeListener=new MyQrCodeDialogListener(this);
		shareMenu.setCustomerLogo(qrBitmap, qrBitmap, getStringRes(R.string.xzewm), qrCodeListener);  
		shareMenu.disableSSOWhenAuthorize();
		shareMenu.setTitle(getString(R.string.share));
		shareMenu.setTitleUrl("http://admin.example/app1.0.0.apk");
		shareMenu.setText("示例应用新版上线，快快来试。");
		shareMenu.setImagePath(APPContext.iwashPath + "/ic_iwash.jpg");
		shareMenu.setUrl("http://admin.example/app1.0.0.apk");
		shareMenu.setComment("示例应用新版上线，快快来试。");
		shareMenu.setSite(getString(R.string.app_name));
		shareMenu.setSiteUrl("http://admin.example/app1.0.0.apk");
		shareMenu.show(getApplicationContext());
}
	}
	@Override
	public void initData() {
		// Each row gets its own listener object, built with this activity.
		myInfoLayout.setOnClickListener(new MyInformationOpenListener(this));
		accountLayout.setOnClickListener(new MyAccountOpenListener(this));
		suggestLayout.setOnClickListener(new MySuggestOpenListener(this));
		settingLayout.setOnClickListener(new MySettingOpenListener(this));
	}
	
}
