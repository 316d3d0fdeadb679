package com.seldadex.xidi.activity;

import android.os.Message;
import android.view.View;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.BaseActivity;

/**
 * The "washing finished" alert that the wash tab opens for a result when its pick-up countdown
 * ends; any result stops the ringing and vibration there. Without a tap it closes itself after
 * 60 s through AlertCountdownTimer (result 2).
 */
public class Activity_TimeAlert extends BaseActivity implements View.OnClickListener {

	AlertCountdownTimer countdownTimer;

	@Override
	public void handleMessage2(Message msg) {

	}

	@Override
	public void initViews() {
		setContentView(R.layout.view_alertdialog);
		apiHelper.id(R.id.txt_title).text(getString(R.string.xywbtx));
		apiHelper.id(R.id.txt_msg).text(getString(R.string.xywb));
		apiHelper.id(R.id.btn_neg).gone();
		apiHelper.id(R.id.img_line).gone();
		apiHelper.id(R.id.btn_pos).text(getString(R.string.zhidl));
		findViewById(R.id.btn_pos).setOnClickListener(this);
		countdownTimer = new AlertCountdownTimer(this, 60000, 1000);
		countdownTimer.start();
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onDestroy() {
		countdownTimer.cancel();
		super.onDestroy();
	}
}
