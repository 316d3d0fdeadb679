/*
 * Runs the registration screen, which validates the phone, verification code and password fields,
 * requests an SMS code and posts the sign-up form. Requesting a code resets a 50-second countdown.
 * ensureProgressDialog starts a Timer whose task posts message 10 or 11 to handler3. The handler's
 * updates to countdown and the code button then run on the UI thread. Server replies are passed to
 * callback objects that receive this activity, and login repeats the phone and password as an
 * encoded query string.
 */
package com.seldadex.xidi.activity;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseActivity;
import com.seldadex.xidi.util.PrefsHelper;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class Activity_register extends BaseActivity {
	
	@ViewInject(R.id.reg_phone)
	EditText phoneInput;
	@ViewInject(R.id.reg_yzma)
	EditText codeInput;
	@ViewInject(R.id.reg_passward)
	EditText passwordInput;
	@ViewInject(R.id.reg_checkpassward)
	EditText checkPasswordInput;
	@ViewInject(R.id.reg_getyzma)
	Button getCodeButton;
	@ViewInject(R.id.reg_finish)
	Button finishButton;
	
	String userId="";
	PrefsHelper sessionStore; 
	String cacheName="ajlog";
	private Timer timer;
	TimerTask countdownTask;
	/**
	 * Seconds left before another code may be requested. Message 10 lowers it by one, and message
	 * 11 or a new code request sets it back to 50.
	 */
	int countdown=50;
	boolean counting=false;
	Handler handler3;
	
	@Override
	public void initData() {}
	@Override
	public void initViews() {
		initTitle(getStringRes(R.string.zc));
		setContentView(R.layout.activity_register);
		
		sessionStore = PrefsHelper.getInstance(this, cacheName);
		app.inject.ViewInjector.inject(this);
		
		// Created on the thread that runs initViews, so timer ticks posted here touch the button
		// only from that thread. Message 10 counts down and disables the button; 11 resets to 50,
		// re-enables it and stops the timer.
		handler3=new Handler(){  
		   	@Override
		   	public void handleMessage(Message msg3) {
		       	switch (msg3.what) {
		    		case 10:
		    			countdown--;
		    			getCodeButton.setText("("+countdown+")"+"秒后重新获取");
		    			getCodeButton.setEnabled(false);
		    		break;
		    		case 11:
		    			getCodeButton.setText("重新获取");
		    			countdown=50;
		    			getCodeButton.setEnabled(true);
		    			// A cancelled java.util.Timer cannot be scheduled again, so
		    			// ensureProgressDialog builds a fresh Timer for every countdown.
		    			timer.cancel();
		    		break;
		       	}
		      }
		    };
	}
	
	public void ensureProgressDialog() {
		timer=new Timer(); 
   	  	countdownTask=new TimerTask(){
        public void run() { 
        	// Trace from 50, assuming each message is handled before the next tick: ticks 1 to 50
        	// send 10 and the button shows (49) down to (0). Tick 51 sees 0 and sends 11, which
        	// resets the button.
        	if(countdown==0)Message.obtain(handler3,11).sendToTarget();
        	else Message.obtain(handler3,10).sendToTarget();
        }  
    	};
	    // The zero delay makes the first tick, and so the first decrement, happen at once.
	    timer.schedule(countdownTask,0,1000); //每一秒执行一次
	}
	
	///////////判断输入信息是否合法/////////////////
	private String setupWindow(){
		String resault="";
		
		if(phoneInput.getText().toString().trim().length()<11){resault="手机号码不合法！";}
		else if(isEmptyText(codeInput)){resault="请输入验证码！";}
		else if(!(passwordInput.getText().toString().trim().length()>=5&&passwordInput.getText().toString().trim().length()<=16)){resault="密码不合法,应该是5-16个字母、数字、下划线组成！";}
		else if(!(passwordInput.getText().toString().trim()).equals(checkPasswordInput.getText().toString().trim())){resault="2次密码输入不一致！";}
		else {resault="ok";}
		
		return resault;
	}
	
	@Override
	public void handleMessage2(Message msg2) {}
	private void submitRegister(){
		Map<String,String>paramsMap=new HashMap<String,String>();
		String deviceID="";
		// If the device id lookup throws, the request still goes out with an empty ud_id.
		try{deviceID=this.getDeviceId2();}catch(Exception e){}
		
		paramsMap.put("phone",getTrimmedText(phoneInput));
		paramsMap.put("password",getTrimmedText(passwordInput));
		paramsMap.put("ud_id",deviceID);
		paramsMap.put("codes",getTrimmedText(codeInput));
		// Sends the device model with the OS release in parentheses.
		paramsMap.put("mol",Build.MODEL+"("+Build.VERSION.RELEASE+")");
		
		showProgress("正在提交...",true);
		apiHelper.ajax(APPContext.indexUrl+"register",paramsMap,JSONObject.class,new RegisterCallback(this));
	}
	
	//登录---自动
	final void login(){
		showProgress("正在登录...",true);
		// Reads the confirm field as the password. Validation has already required it to equal the
		// password field. Each value is URL-encoded so that characters such as & or spaces cannot
		// break the query string.
		apiHelper.ajax(APPContext.indexUrl+"login?phone="+encodeParam(phoneInput.getText().toString().trim())+"&password="+encodeParam(checkPasswordInput.getText().toString().trim())+"&mol="+encodeParam(Build.MODEL+"("+Build.VERSION.RELEASE+")"),JSONObject.class,new LoginCallback(this));
  		
	}
	
	private static String encodeParam(String value){
		// Java must support UTF-8, so the fallback that returns the raw value is not expected to
		// run.
		try{return URLEncoder.encode(value,"UTF-8");}catch(UnsupportedEncodingException e){return value;}
	}
	
	@OnClick(R.id.reg_getyzma)
	private void showPopupMenu(View v){
		// Uses the same 11-character trimmed minimum as setupWindow, so a number rejected here is
		// also rejected at submit.
		if(phoneInput.getText().toString().trim().length()<11){showToastAndCheckLogin("手机号码不合法！");}
		
		else{
			showToastAndCheckLogin("验证码信息已发送，请稍后...");
			
			String deviceID="";
			try{deviceID=this.getDeviceId2();}catch(Exception e){}
			
			// Resetting before the request means a code asked for mid-countdown starts again from
			// the full 50.
			countdown=50;
			
			apiHelper.ajax(APPContext.indexUrl+"verify_code?phone="+encodeParam(phoneInput.getText().toString().trim())+"&tmp="+"codetmp"+"&isreg="+"1"+"&ud_id="+encodeParam(deviceID),JSONObject.class,new RegisterCodeCallback(this));
			
		}
	}
	
	@OnClick(R.id.reg_noagree)
	private void onAgreeClick(View v){
		showSpamHelpDialog();
	}
	
	@OnClick(R.id.reg_finish)
	public void finish(View v) {
		// setupWindow has no side effects, so calling it a second time yields the same message
		// that failed the check.
		if(!setupWindow().equals("ok")){showToastAndCheckLogin(setupWindow());}
		else{
			submitRegister();
		}
	}
}
