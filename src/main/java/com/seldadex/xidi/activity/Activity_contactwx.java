/*
 * Shows a QR image. When its save button is tapped, it writes the displayed bitmap as a JPEG into
 * APPContext.savePath, then tries to open an external app's launcher screen and closes itself. The
 * save runs before the launch attempt, and a failure in either only produces a message.
 */
package com.seldadex.xidi.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import app.inject.ViewInjector;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Activity_contactwx  extends BaseActivity{
	@ViewInject(R.id.ewm)ImageView qrImage;

	 /**
	  * 加载子视图
	  */
	 @Override
	 public void initViews() {
		 initTitle(getString(R.string.wxewm));
		 setContentView(R.layout.activity_contactwx);
		 
		 //使用注解
		 ViewInjector.inject(this);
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
	 
	 /**
	  * Creates the folder if needed and deletes any earlier file, so each save overwrites the same
	  * name. The launch attempt and finish happen whatever the save outcome.
	  */
	 @OnClick(R.id.save_qr_code)public void ewm(View view){//保存二维码
		File folderFile=new File(APPContext.savePath);
		if(!folderFile.exists())
		 folderFile.mkdirs();
		 String fileName = "QR_iwash.jpg"; 
		 File file=new File(APPContext.savePath+fileName);
		 if(file.exists()){
			 file.delete();
		 }
		 try {
		 // Assumes the ImageView holds a BitmapDrawable; 90 is the JPEG quality on the 0 to 100
		 // scale of Bitmap.compress.
		 Bitmap bitmap = ((BitmapDrawable)qrImage.getDrawable()).getBitmap();
		 FileOutputStream out = new FileOutputStream(file);
		 bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		 out.flush();
		 out.close();
		 showToastAndCheckLogin("\u5df2\u4fdd\u5b58\u4e8c\u7ef4\u7801\u81f3"+file.getPath());
		 }catch(FileNotFoundException e){
			  showToastAndCheckLogin("\u4fdd\u5b58\u5931\u8d25\uff01\u8bf7\u68c0\u67e5\u5b58\u50a8\u8bbe\u5907\uff01");
			  Log.e("aaa", file.getPath());
		 e.printStackTrace();
		 }catch(IOException e){
			  showToastAndCheckLogin("\u4fdd\u5b58\u5931\u8d25\uff01\u8bf7\u68c0\u67e5\u5b58\u50a8\u8bbe\u5907\uff01");
			  Log.e("aaa", file.getPath());
		 e.printStackTrace();
		 }
		ensureProgressDialog();
		finish();
	 }
	 
	 /**
	  * 跳转到微信界面
	  */
	 public void ensureProgressDialog() {
				try {
					Intent intent = new Intent();
					// Targets a fixed package and activity class; if that app is absent, starting
					// it throws and the catch shows a toast instead.
					ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
					intent.setAction(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					// NEW_TASK starts the external app in its own task instead of on top of this
					// one.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setComponent(cmp);
					startActivityForResult(intent, 0);
				} catch (Exception e) {
					Toast.makeText(appContext, "\u60a8\u7684\u624b\u673a\u672a\u5b89\u88c5\u5fae\u4fe1\uff01", Toast.LENGTH_SHORT).show();
				} 
			}
}
