/*
 * Shows the image at the "path" extra in a zoomable PhotoView, loaded at 640x960 with a loading
 * drawable and a fallback logo. delete asks for confirmation, and DeleteConfirmClickListener
 * handles the yes button.
 */
package com.seldadex.xidi.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseActivity;
import com.seldadex.xidi.util.ImageLoaderUtil;
import com.photoview.library.PhotoView;

public class ShowImageActivity extends BaseActivity {
	private PhotoView photoView ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle("查看照片");
		setContentView(R.layout.activity_showimg);
		photoView = (PhotoView)findViewById(R.id.image);
		String path = getIntent().getStringExtra("path");
		ImageLoaderUtil.loadImage(path,photoView,R.drawable.loading_img
				,R.drawable.logo_icon,640,960,this);
		// Sets the shared pendingState to 3 each time this screen is created, for code that reads
		// APPContext later.
		APPContext.pendingState = 3;
	}
	
	public void delete(View v){
		new AlertDialog.Builder(this).setTitle("提示").setMessage("是否移除该图片？")
		.setPositiveButton("是", new DeleteConfirmClickListener(this))
		.setNegativeButton("取消", null).show();
	}
	@Override
	public void initViews() {
	}
	@Override
	public void handleMessage2(Message msg) {
	}
	@Override
	public void initData() {
	}
	@Override
	public void back(View v) {
		// Finishes without setting a result, so the caller receives the default result.
		finish();
	}

}
