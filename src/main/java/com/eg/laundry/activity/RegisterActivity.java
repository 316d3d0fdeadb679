/*
 * Runs the member registration form: it collects the inputs, gets a photo and crops it, asks for
 * an auth code through CheckTokenTask, and submits everything through SubmitOrderDetailTask.
 * validateInput checks the fields in a fixed order and shows the first failure. Photo results come
 * back through onActivityResult, where request codes 4 and 3 start a crop and code 5 stores the
 * cropped bitmap at photoPath. Projects arrive through the FetchAddressesTask callback, and
 * selectedProjectIndex points into them.
 */
package com.eg.laundry.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import task.CheckTokenTask;
import task.FetchAddressesTask;
import task.SubmitOrderDetailTask;
import task.TaskCallback;

import app.model.ItemData;
import app.util.AppUtils;

import com.eg.laundry.activity.base.BaseActivity;

import java.io.File;
import java.util.Calendar;
import java.util.List;

public class RegisterActivity extends BaseActivity {
	private static final String TAG = "RegisterActivity";
	private static final boolean DEBUG = false;
	
	private EditText userNoEdit;
	private EditText passwordEdit;
	private EditText passwordAgainEdit;
	private EditText usernameEdit;
	private RadioGroup genderGroup;
	private EditText yearEdit;
	
	private EditText hobbyEdit;
	private EditText authCodeEdit;
	private CheckTokenTask authCodeTask;
	private SubmitOrderDetailTask registerTask;
	
	String photoPath;
	View getAuthCodeView;
	TextView authCountdownView;
	View authCountdownTip;
	
	DatePickerDialog birthdayPicker;
	Calendar birthday;
	
	List<ItemData> projects;
	/**
	 * -1 means no project chosen, and getProjectId then returns -1.
	 */
	int selectedProjectIndex = -1;
	TaskCallback callback = new RegisterTaskCallback(this);
	Spinner projectSpinner;
	
	private ImageView photoView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle2("会员注册");
		
		userNoEdit = (EditText) this.findViewById(R.id.et_userno);
		passwordEdit = (EditText) this.findViewById(R.id.et_password);
		passwordAgainEdit = (EditText) this.findViewById(R.id.et_pwd_again);
		usernameEdit = (EditText) this.findViewById(R.id.et_username);
		genderGroup = (RadioGroup) this.findViewById(R.id.rb_gender);
		TextView gradeText = (TextView) this.findViewById(R.id.tv_grade);
		gradeText.setText("0");
		this.findViewById(R.id.tv_grade_rule).setOnClickListener(new RegisterGradeClickListener(this));
		yearEdit = (EditText) this.findViewById(R.id.et_year);
		View birthdayPicker = (View) this.findViewById(R.id.ll_birthday);
		TextView yearText = (TextView) this.findViewById(R.id.tv_year);
		TextView monthText = (TextView) this.findViewById(R.id.tv_month);
		TextView dayText = (TextView) this.findViewById(R.id.tv_day);
		birthdayPicker.setOnClickListener(new RegisterDateClickListener(this, yearText, monthText, dayText));
		projectSpinner = (Spinner) this.findViewById(R.id.sp_project);
		this.findViewById(R.id.iv_spinbtn).setOnTouchListener(new RegisterTouchListener(this));		
		hobbyEdit = (EditText) this.findViewById(R.id.et_hobby);
		
		authCodeEdit = (EditText) this.findViewById(R.id.et_auth_code);
		authCountdownTip = (View) this.findViewById(R.id.ll_auth_code_countdown_tip);
		authCountdownView = (TextView) this.findViewById(R.id.tv_auth_countdown);
		getAuthCodeView = (View) this.findViewById(R.id.tv_get_auth_code);
		getAuthCodeView.setOnClickListener(new RegisterSubmitClickListener(this));
		View uploadLayout = (View) this.findViewById(R.id.rl_photo_op);
		photoView = (ImageView) this.findViewById(R.id.iv_photo);
		uploadLayout.setOnClickListener(new RegisterPhotoClickListener(this));
		Button registerButton = (Button) this.findViewById(R.id.btn_register);
		registerButton.setOnClickListener(new RegisterSubmitListener(this));
		
		new FetchAddressesTask(callback).execute();
		
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than OK shows a failure toast and skips all request handling.
		if (resultCode != RESULT_OK) {
			Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
			return;
		}
		switch (requestCode) {
		
		case 4:
			
			// Request 4 crops the image file at photoPath; request 3 crops the URI returned in the
			// result intent.
			File photoFile = new File(photoPath);
			Uri tpuri = Uri.fromFile(photoFile);
			AppUtils.cropPhoto(this, tpuri);
			break;
		case 3:
			AppUtils.cropPhoto(this, data.getData());
			break;
		case 5:
			// Request 5 carries the cropped bitmap under "data". It is shown and saved to
			// photoPath, and a failed save only shows a toast.
			Bundle extras = data.getExtras();
			if(extras != null){
				Bitmap photo = extras.getParcelable("data");
				photoView.setImageBitmap(photo);
				boolean ret = AppUtils.saveBitmap(photoPath, photo);
				if(!ret)
					Toast.makeText(this, "保存照片失败", Toast.LENGTH_SHORT).show();
			}
			break;

		}
	}
	
	final String getUserNo() {
		return userNoEdit != null ? userNoEdit.getText().toString() : null;
	}
	
	final String getPassword() {
		return passwordEdit != null ? passwordEdit.getText().toString() : null;
	}
	
	private String getPasswordAgain() {
		return passwordAgainEdit != null ? passwordAgainEdit.getText().toString() : null;
	}
	
	private String getUsername() {
		// Unlike the other getters, this returns null for empty text, which is what validateInput
		// tests for.
		return (usernameEdit != null && !TextUtils.isEmpty(usernameEdit.getText())) ? usernameEdit.getText().toString() : null;
	}
	
	private String getGender() {
		// Any state other than male checked, including none, gives "女".
		return (genderGroup.getCheckedRadioButtonId() == R.id.rb_male) ? "男" : "女";
	}
	
	/**
	 * Returns 0 for text that is not a number or for a year outside 1900 to the current year.
	 * "1899" and "abc" both give 0, which validateInput rejects.
	 */
	private int getEnrollYear() {
		int year = 0;
		try {
			year = Integer.parseInt(yearEdit.getText().toString());
			Calendar now = Calendar.getInstance();
			if (year < 1900 || year > now.get(Calendar.YEAR)) {
				year = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			year = 0;
		}
		return year;
	}
	
	private Calendar getBirthday() {
		return birthday;
	}
	
	private int getProjectId() {
		// A set index needs a non-null projects list that is at least that long.
		return selectedProjectIndex != -1 ? projects.get(selectedProjectIndex).getItemId().intValue() : -1;
	}
	
	private String getHobby() {
		return hobbyEdit != null ? hobbyEdit.getText().toString() : null;
	}
	 
	private String getAuthCode() {
		return authCodeEdit != null ? authCodeEdit.getText().toString() : null;
	}
	
	final void requestAuthCode() {
		// Clicks are ignored while an earlier auth-code request is still running.
		if (authCodeTask == null || authCodeTask.getStatus() != AsyncTask.Status.RUNNING) {
			// The number must be at least 11 characters. getUserNo is null only when the edit view
			// was not found.
			if (getUserNo() == null || getUserNo().length() < 11) {
				Toast.makeText(this, "手机号码不正确，请确认", Toast.LENGTH_SHORT).show();
			} else {
				authCodeTask = new CheckTokenTask(getUserNo(), 1, callback);
				authCodeTask.execute();
			}
		} 
	}
	
	final void submitRegistration() {
		// A new submission starts only when there was none or the last one has FINISHED, so a
		// pending or running task blocks it.
		if (registerTask == null || registerTask.getStatus() == AsyncTask.Status.FINISHED) {
			registerTask = new SubmitOrderDetailTask(
						getUserNo(), 
						getPassword(), 
						getUsername(), 
						getGender(), 
						getBirthday(), 
						getProjectId(), 
						getEnrollYear(), 
						1,
						getHobby(), 
						getAuthCode(), 
						photoPath,
						callback
			);
			registerTask.execute();
        }
	}
	
	/**
	 * Checks run in order and the first failure sets the message. A password of spaces gets the
	 * blank message before the length check, and "12345" fails the 6-character minimum. Any
	 * exception leaves ready false with no toast. The auth code and photo are not checked here.
	 */
	final boolean validateInput() {
		boolean ready = false;
		String msg = null;
		try {
			if (getUserNo().length() < 11) {
				msg = "电话号码位数不足";
			} else if (getPassword().trim().length() == 0) {
				msg = "密码不能全部为空格";
			} else if (getPassword().length() < 6) {
				msg = "密码不能少于6位";
			} else if (!getPassword().equals(getPasswordAgain())) {
				msg = "两次输入的密码不一致，请重新输入";
			} else if (getUsername() == null) {
				msg = "请输入用户名称";
			} else if (getBirthday() == null) {
				msg = "您忘了输入生日";
			} else if (getProjectId() == -1) {
				msg = "请选择项目";
			} else if (getEnrollYear() == 0) {
				msg = "您忘了输入入学年份或者年份有误";
			} else {
				ready = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (msg != null) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
		return ready;
	}

    @Override
    protected View createContentView() {
       return inflater.inflate(R.layout.activity_register, null);
    }
}
