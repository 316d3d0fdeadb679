/*
 * Holds the second registration page. It validates the first page's fields and sends two requests,
 * an SMS auth code and the registration itself, through one shared callback. Both requests read
 * their input from the first page, which is looked up from the hosting activity. Each kind of
 * request runs as at most one task at a time.
 */
package com.eg.laundry.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import task.CheckTokenTask;
import task.SubmitOrderDetailTask;
import task.TaskCallback;

import com.eg.laundry.activity.R;
import com.eg.laundry.activity.RegisterPagesActivity;

public class RegisterSecondPage extends Fragment {
	/**
	 * Looked up in onCreateView and read by the callback and the click listeners.
	 */
	RegisterFirstPage firstPage;
	private EditText hobbyInput, authCodeInput;
	private String referral;

	private CheckTokenTask authCodeTask;
	private SubmitOrderDetailTask registerTask;
	private TaskCallback registerCallback = new RegisterCallback(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_register_second_page,
				container, false);
		try {
			// The host must be RegisterPagesActivity with the first page at index 0. Otherwise the
			// activity is closed and no view is returned.
			firstPage = (RegisterFirstPage) ((RegisterPagesActivity) getActivity()).getFragment(0);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), "程序错误", Toast.LENGTH_SHORT).show();
			getActivity().finish();
			return null;
		}
		hobbyInput = (EditText) root.findViewById(R.id.et_hobby);
		authCodeInput = (EditText) root.findViewById(R.id.et_auth_code);
		root.findViewById(R.id.tv_get_auth_code).setOnClickListener(new AuthCodeClickListener(this));
		((Button) root.findViewById(R.id.btn_register)).setOnClickListener(new RegisterClickListener(this));
		return root;
	}

	/**
	 * Checks run in order, and only the first failure shows a toast. Any exception, such as a null
	 * field value, makes the method return false with no message.
	 */
	final boolean validateInputs() {
		boolean valid = false;
		try {
			// Only the length is checked: at least 11 characters. For example, "1380013800" has
			// 10, so it fails.
			if (firstPage.getUserNo().length() < 11) {
				Toast.makeText(getActivity(), "电话号码位数不足", Toast.LENGTH_SHORT).show();
			} else if (firstPage.getPassword().trim().length() == 0) {
				Toast.makeText(getActivity(), "密码不能全部为空格", Toast.LENGTH_SHORT).show();
			} else if (firstPage.getPassword().length() < 6) {
				Toast.makeText(getActivity(), "密码不能少于6位", Toast.LENGTH_SHORT).show();
			} else if (!firstPage.getPassword().equals(firstPage.getPasswordAgain())) {
				Toast.makeText(getActivity(), "两次输入的密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
			} else if (firstPage.getBirthday() == null) {
				Toast.makeText(getActivity(), "您忘了输入生日", Toast.LENGTH_SHORT).show();
			} else if (firstPage.getSelectedProjectId() == -1) {
				Toast.makeText(getActivity(), "请选择项目", Toast.LENGTH_SHORT).show();
			} else if (firstPage.getYear() == 0) {
				Toast.makeText(getActivity(), "您忘了输入入学年份或者年份有误", Toast.LENGTH_SHORT).show();
			} else {
				valid = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return valid;
	}

	final void requestAuthCode() {
		// A tap while an earlier request is still pending or running is ignored with no message.
		if (authCodeTask == null || authCodeTask.getStatus() == AsyncTask.Status.FINISHED) {
			String phone = firstPage.getUserNo();
			if (phone != null && phone.length() >= 11) {
				// The same length rule as validateInputs applies here, but this check runs on its
				// own so a code can be requested before the other fields are filled.
				authCodeTask = new CheckTokenTask(firstPage.getUserNo(), 1, registerCallback);
				authCodeTask.execute();
			} else {
				Toast.makeText(getActivity(), "手机号码不正确，请确认", Toast.LENGTH_SHORT).show();
			}
		}
	}

	final void submitRegistration() {
		// A task that is still pending or running blocks a second submission, so repeated taps
		// send only one registration.
		if (registerTask == null || registerTask.getStatus() == AsyncTask.Status.FINISHED) {
			registerTask = new SubmitOrderDetailTask(firstPage.getUserNo(),
					firstPage.getPassword(), firstPage.getUserName(),
					firstPage.getGender(), firstPage.getBirthday(),
					firstPage.getSelectedProjectId(), firstPage.getYear(), 1,
					hobbyInput.getText().toString(), authCodeInput.getText()
							.toString(), referral, registerCallback);
			registerTask.execute();
		}
	}
}
