/*
 * Shows the screen after a successful registration. It fills the tip text with the free-ticket
 * count passed in the intent and wires the login button to a close listener.
 */
package com.eg.laundry.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eg.laundry.R;
import com.eg.laundry.activity.base.BaseActivity;

public class RegisterOkActivity extends BaseActivity {

	public static final String EXTRA_TICKETS_FOR_REGISTER = ".RegisterOkActivity.EXTRA_TICKETS_FOR_REGISTER";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView registerTipView = (TextView) findViewById(R.id.tv_register_tip);
		if (getIntent() != null && getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey(EXTRA_TICKETS_FOR_REGISTER)) {
			registerTipView.setText("恭喜你成功注册为晨星洗衣会员，你将获得"
					+ (int) getIntent().getExtras().getDouble(EXTRA_TICKETS_FOR_REGISTER) + "张免费洗衣券，还等什么，快来体验晨星洗衣吧!");
		}
		((Button) findViewById(R.id.btn_login)).setOnClickListener(new RegisterOkCloseListener(this));
	}

	@Override
	protected View createContentView() {
		return inflater.inflate(R.layout.activity_register_ok, null);
	}
}
