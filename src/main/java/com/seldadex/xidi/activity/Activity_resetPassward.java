/*
 * Runs the change-password screen. The click listener set in initData is built with this activity,
 * and ensureProgressDialog validates the three fields, returning "ok" or a message.
 */
package com.seldadex.xidi.activity;

import android.os.Message;
import android.widget.Button;
import android.widget.EditText;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

public class Activity_resetPassward extends BaseActivity {
	@ViewInject(R.id.passward_reset_passward)
	EditText passwordInput;
	@ViewInject(R.id.passward_reset_newpassward)
	EditText newPasswordInput;
	@ViewInject(R.id.passward_reset_checkpassward)
	EditText confirmInput;
	@ViewInject(R.id.passward_submit)
	Button submitButton;
	
	@Override
	public void handleMessage2(Message msg2) {}
	@Override
	public void initViews() {
		initTitle("修改密码");
		setContentView(R.layout.activity_passward_reset);
		
		app.inject.ViewInjector.inject(this);
	}
	
	/**
	 * Both the current and new passwords must be 5 to 16 characters after trimming. The
	 * confirmation must equal the new one, and the first failing rule's message is returned.
	 */
	final String ensureProgressDialog(){
		String errorString;
    	if(!(getTrimmedText(passwordInput).length()>=5&&getTrimmedText(passwordInput).length()<=16)){errorString="密码不合法,应该是5-16个字母、数字、下划线组成！";}
    	else if(!(getTrimmedText(newPasswordInput).length()>=5&&getTrimmedText(newPasswordInput).length()<=16)){errorString="密码不合法,应该是5-16个字母、数字、下划线组成！";}
    	else if(!getTrimmedText(confirmInput).equals(getTrimmedText(newPasswordInput))){errorString="2次密码输入不一致！";}
    	else {errorString="ok";}
    	return errorString;
	}
	
	@Override
	public void initData() {
		// Views are injected in initViews, which must run before this, or submitButton would be
		// null.
		submitButton.setOnClickListener(new ResetPasswordClickListener(this));
	}
	
}
