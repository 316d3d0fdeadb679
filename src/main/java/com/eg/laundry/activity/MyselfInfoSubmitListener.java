/*
 * Copies the profile form into fields of MyselfInfoActivity and starts an UpdateProfileTask whose
 * result goes to activity.callback. The enrollment year is checked only when its text differs from
 * enrollYear, and a bad year shows a toast and stops the submit.
 */
package com.eg.laundry.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import task.UpdateProfileTask;

import java.util.Calendar;

class MyselfInfoSubmitListener implements View.OnClickListener {

    final MyselfInfoActivity activity;

    private final EditText nameInput;

    private final EditText accountInput;

    private final RadioGroup genderGroup;

    private final EditText remarkInput;

    private final EditText yearInput;

    private final TextView schoolNumberView;

    MyselfInfoSubmitListener(MyselfInfoActivity activity, EditText nameInput, EditText accountInput, RadioGroup genderGroup,
            EditText remarkInput, EditText yearInput, TextView schoolNumberView) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.accountInput = accountInput;
        this.genderGroup = genderGroup;
        this.remarkInput = remarkInput;
        this.yearInput = yearInput;
        this.schoolNumberView = schoolNumberView;
    }

    @Override
    public void onClick(View v) {
        // While the previous task is still running, the click does nothing. A finished task, or no
        // task yet, lets a new one replace it.
        if (null != activity.infoLoader && activity.infoLoader.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        activity.username = nameInput.getText().toString();
        activity.userNo = accountInput.getText().toString();
        // The checked radio button is stored in activity.password as one of two fixed strings, and
        // MyselfInfoTaskCallback passes that field to setSex.
        activity.password = genderGroup.getCheckedRadioButtonId() == R.id.rb_male ? "男" : "女";
        activity.hobby = remarkInput.getText().toString();
        // Comparing the text skips parsing when the year is unchanged, so an untouched field never
        // fails the check and does not set editable.
        if (!yearInput.getText().toString().equals(String.valueOf(activity.enrollYear))) {
            try {
                int year = Integer.parseInt(yearInput.getText().toString());
                Calendar now = Calendar.getInstance();
                // The allowed range is 1900 through the current calendar year, both ends included,
                // so any year after the current one is rejected.
                if (year < 1900 || year > now.get(Calendar.YEAR)) {
                    Toast.makeText(activity, "请填写有效的入学年份", Toast.LENGTH_SHORT).show();
                    return;
                }
                activity.enrollYear = year;
                activity.editable = true;
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "请填写有效的入学年份", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // 将用户信息提交给服务器
        activity.infoLoader = new UpdateProfileTask(schoolNumberView.getText().toString(), activity.username, activity.userNo,
            activity.password, activity.birthday, activity.projectIdAt(activity.grade), activity.enrollYear,
            activity.hobby, null, activity.editable, activity.callback);
        activity.infoLoader.execute();
    }
}
