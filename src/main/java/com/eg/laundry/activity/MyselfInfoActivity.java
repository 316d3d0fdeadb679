/*
 * Shows the session user's profile (photo, name, user number, password, gender, birthday, project,
 * enroll year, grade, hobby) and wires a submit listener that reads the edit views when clicked.
 * Birthday, project and enroll year are editable only when the session reports a new account. A
 * FetchAddressesTask started at the end reports to MyselfInfoTaskCallback. indexOfProject and
 * projectIdAt translate between project ids and spinner positions in the projects list, which
 * stays null until it is set.
 */
package com.eg.laundry.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import task.FetchAddressesTask;
import task.TaskCallback;
import task.UpdateProfileTask;

import app.config.LaundrySession;
import app.model.ItemData;

import com.eg.laundry.activity.base.BaseActivity;

import java.util.Calendar;
import java.util.List;

public class MyselfInfoActivity extends BaseActivity {
	
	LaundrySession userManager;
	
	DatePickerDialog birthdayPicker;
	Calendar birthday;
	List<ItemData> projects;
	UpdateProfileTask infoLoader;
	Spinner projectSpinner;
	
	boolean editable;
	String userNo;
	int enrollYear;
	int grade;
	String username;
	String password;
	String hobby;
	
	/**
	 * Linear search by item id. Returns 0 both for a match at the head and for no match or a null
	 * list, so the spinner falls back to the first entry. With ids [3, 7, 9], id 7 gives 1 and id
	 * 5 gives 0.
	 */
	int indexOfProject(int projectId) {
		if (projects != null) {
			for (int i = 0; i < projects.size(); i++) {
				if (projects.get(i).getItemId().intValue() == projectId) {
					return i;
				}
			}
		}
		return 0;
	}
	
	/**
	 * Returns -1 for a null or empty list; otherwise the position must be in range. With ids [3,
	 * 7, 9], position 2 gives 9.
	 */
	int projectIdAt(int position) {
		return projects != null && projects.size() >= 1 ? projects.get(position).getItemId().intValue() : -1;
	}
	
	TaskCallback callback = new MyselfInfoTaskCallback(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTitle();
		userManager = LaundrySession.getInstance();
		// True enables the birthday row, project spinner and enroll year field; false locks them
		// and hides the spinner button.
		boolean isDetail = userManager.isNewAccount();
		ImageView photoView = (ImageView) this.findViewById(R.id.iv_photo);
		userManager.getListener().displayImage(photoView, userManager.getPhoto());
		TextView welcomeView = (TextView) this.findViewById(R.id.tv_name);
		if(userManager.getName() != null)
		welcomeView.setText(userManager.getName());
		TextView useridView = (TextView) this.findViewById(R.id.tv_userno);
		if(userManager.getUserName() != null)
		useridView.setText(userManager.getUserName());
		EditText passwordEditText = (EditText) this.findViewById(R.id.et_password);
		if(userManager.getPassword() != null)
		passwordEditText.setText(userManager.getPassword());
		EditText usernameEditText = (EditText) this.findViewById(R.id.et_username);
		if(userManager.getName() != null)
		usernameEditText.setText(userManager.getName());
		RadioGroup genderGroup = (RadioGroup) this.findViewById(R.id.rg_gender);
		// Only the exact value "男" checks male. Any other value, including null, checks female.
		if("男".equals(userManager.getSex())){
			genderGroup.check(R.id.rb_male);
		} else {
			genderGroup.check(R.id.rb_female);
		}
		// This local View is the clickable birthday row. It shadows the DatePickerDialog field of
		// the same name.
		View birthdayPicker = (View) this.findViewById(R.id.ll_birthday);
		if(!isDetail) {
			birthdayPicker.setEnabled(false);
		} else {
			birthdayPicker.setEnabled(true);
		}
		// When the session has no birthday, the three date texts keep their layout defaults.
		birthday = userManager.getBirthday();
		TextView yearText = (TextView) this.findViewById(R.id.tv_year);
		TextView monthText = (TextView) this.findViewById(R.id.tv_month);
		TextView dayText = (TextView) this.findViewById(R.id.tv_day);
		if(birthday != null) {
			yearText.setText(String.valueOf(birthday.get(Calendar.YEAR)));
			// Calendar.MONTH counts from 0, so March is stored as 2 and shown as 3.
			monthText.setText(String.valueOf(birthday.get(Calendar.MONTH)+1));
			dayText.setText(String.valueOf(birthday.get(Calendar.DAY_OF_MONTH)));
		}
		birthdayPicker.setOnClickListener(new MyselfInfoDateClickListener(this, yearText, monthText, dayText));
		projectSpinner = (Spinner) this.findViewById(R.id.sp_project);
		ImageView spinnerBtn = (ImageView) this.findViewById(R.id.iv_spinbtn);
		
		if(!isDetail) {
			projectSpinner.setEnabled(false);
			spinnerBtn.setVisibility(View.GONE);
		}
		EditText enrollYearEditText = (EditText) this.findViewById(R.id.et_year);
		if(!isDetail)
		enrollYearEditText.setEnabled(false);
		
		enrollYear = userManager.getEnrollYear();
		// -1 means no enroll year is stored, so the field is left empty.
		if(enrollYear != -1){
			enrollYearEditText.setText(String.valueOf(enrollYear));
		}
		TextView gradeText = (TextView) this.findViewById(R.id.tv_grade);
		gradeText.setText(String.valueOf(userManager.getGrade()));
		
		EditText hobbyEditText = (EditText) this.findViewById(R.id.et_hobby);
		if(userManager.getHobby() != null)
		hobbyEditText.setText(userManager.getHobby());
		
		Button submitButton = (Button) this.findViewById(R.id.btn_modify_or_save);
		// The listener gets the views rather than their values, so it reads whatever is in them at
		// click time.
		submitButton.setOnClickListener(new MyselfInfoSubmitListener(this, passwordEditText, usernameEditText, genderGroup, hobbyEditText, enrollYearEditText, useridView));
		new FetchAddressesTask(callback).execute();
	}
	
	@Override
    protected View createContentView() {
       return inflater.inflate(R.layout.activity_myself_info, null);
    }
}
