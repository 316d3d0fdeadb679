/*
 * Holds the first registration page: account fields, gender, school year, birthday and project.
 * The birthday and project helpers fill some of its package-private fields, and the second page
 * reads all of it through the getters when it validates and submits. The project list is requested
 * each time the view is created, and the spinner is filled when the callback receives it.
 */
package com.eg.laundry.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import app.model.ItemData;

import task.FetchAddressesTask;
import task.TaskCallback;

import com.eg.laundry.activity.R;

import java.util.Calendar;
import java.util.List;

public class RegisterFirstPage extends Fragment {
	private static final String TAG = "RegisterFirstPage";
	private static final boolean DEBUG = false;
	private EditText userNoInput, passwordInput, passwordAgainInput,
			userNameInput, yearInput;
	private RadioGroup genderGroup;
	/**
	 * Stays null until a date is picked. DateSetListener creates and updates it, and a null value
	 * blocks registration.
	 */
	Calendar birthday;
	/**
	 * Created with the fragment, so the same callback instance serves every fetch started from
	 * onCreateView.
	 */
	private TaskCallback projectCallback = new ProjectListCallback(this);
	Spinner projectSpinner;
	List<ItemData> projects;

	/**
	 * -1 means no project is chosen yet. It is set only by ProjectSelectListener.
	 */
	int selectedProjectIndex = -1;
	/**
	 * Created lazily by BirthdayClickListener and kept for reuse.
	 */
	DatePickerDialog datePickerDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View root = inflater.inflate(R.layout.fragment_register_first_page,
				container, false);
		userNoInput = (EditText) root.findViewById(R.id.et_userno);
		passwordInput = (EditText) root.findViewById(R.id.et_password);
		passwordAgainInput = (EditText) root.findViewById(R.id.et_pwd_again);
		userNameInput = (EditText) root.findViewById(R.id.et_username);
		genderGroup = (RadioGroup) root.findViewById(R.id.rb_gender);
		yearInput = (EditText) root.findViewById(R.id.et_year);
		View birthdayButton = root.findViewById(R.id.ll_birthday);
		TextView yearView = (TextView) root.findViewById(R.id.tv_year);
		TextView monthView = (TextView) root.findViewById(R.id.tv_month);
		TextView dayView = (TextView) root.findViewById(R.id.tv_day);
		birthdayButton.setOnClickListener(new BirthdayClickListener(this,
				yearView, monthView, dayView));
		projectSpinner = (Spinner) root.findViewById(R.id.sp_project);
		// The spinner stays empty until the callback receives a non-empty list.
		new FetchAddressesTask(projectCallback).execute();

		return root;
	}

	public String getUserNo() {
		// Returns null before the view is created. Callers that call length() on the result then
		// throw, and validateInputs catches that throw.
		return userNoInput != null ? userNoInput.getText().toString() : null;
	}

	public String getPassword() {
		return passwordInput != null ? passwordInput.getText().toString()
				: null;
	}

	public String getPasswordAgain() {
		return passwordAgainInput != null ? passwordAgainInput.getText()
				.toString() : null;
	}

	public String getUserName() {
		return userNameInput != null ? userNameInput.getText().toString()
				: null;
	}

	public String getGender() {
		// Any state other than the male button being checked, including no button checked, gives
		// "女".
		return genderGroup.getCheckedRadioButtonId() == R.id.rb_male ? "男" : "女";
	}

	/**
	 * Returns 0 for empty or non-numeric input and for a year after the current one. For example,
	 * "2999" gives 0, so validation rejects it. A typed 0 is rejected the same way.
	 */
	public int getYear() {
		try {
			int val = Integer.parseInt(yearInput.getText().toString());
			if (val > Calendar.getInstance().get(Calendar.YEAR)) {
				// a year in the future is invalid
				return 0;
			}
			return val;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}

	}

	public Calendar getBirthday() {
		return birthday;
	}

	/**
	 * Maps the spinner position to that project's id. It relies on projects being the list the
	 * spinner was filled from.
	 */
	public int getSelectedProjectId() {
		return selectedProjectIndex != -1 ? projects.get(selectedProjectIndex)
				.getItemId() : -1;
	}
}
