/*
 * Handles results of the register screen's tasks by request code. Codes 1 and 4 show a loading
 * dialog while they run. Code 3 fills the project spinner through WrappedSpinnerAdapter. On
 * success, code 1 saves the entered user number and password and opens RegisterOkActivity, and
 * code 4 starts a 120-second countdown that hides the code request button. A null result goes to
 * ErrorHandler.
 */
package com.eg.laundry.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.eg.laundry.widget.WrappedSpinnerAdapter;

import app.model.BaseData;
import app.model.ConfigData;
import app.model.ItemData;
import app.model.Pair;
import app.util.ErrorHandler;
import app.util.InputHistoryStore;
import app.util.LoadingDialog;
import task.TaskCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 异步操作回调
 */
class RegisterTaskCallback implements TaskCallback {

    final RegisterActivity activity;

    RegisterTaskCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStarted(int reqcode) {
        if (reqcode == 1) {
            LoadingDialog.show(activity, "正在努力注册，请稍候...");
        } else if (reqcode == 4) {
            LoadingDialog.show(activity, "正在努力获取验证码，请稍候...");
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onRequestFinished(int reqcode, Object result, Throwable e) {
        // The register dialog is closed before the null check, so a failed request also closes it.
        // Reqcode 4 closes its dialog in the null check or inside its own branch.
        if (reqcode == 1) {
            LoadingDialog.dismiss();
        }

        // 处理基本的错误情况
        if (result == null) {
            if (reqcode == 4) {
                LoadingDialog.dismiss();
            }
            ErrorHandler.showError(activity, e);
            return;
        }

        // 项目列表
        if (reqcode == 3) {
            Pair pair = (Pair) result;
            BaseData head = (BaseData) pair.first;
            if (head.isSuccess()) {
                activity.projects = (List<ItemData>) pair.second;
                // An empty list is still non-null, so RegisterTouchListener does not fetch again;
                // a null list lets the next touch retry.
                if (null != activity.projects && activity.projects.size() > 0) {
                    // 更新显示项目名称
                    ArrayList<CharSequence> tmp = new ArrayList<CharSequence>();
                    for (ItemData i : activity.projects) {
                        tmp.add(i.getItemName());
                    }
                    ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(activity,
                            android.R.layout.simple_spinner_item, tmp);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // The adapter is wrapped with a nothing-selected row layout, and a new
                    // RegisterSpinnerListener is attached each time the list loads.
                    activity.projectSpinner.setAdapter(new WrappedSpinnerAdapter(adapter, R.layout.contact_spinner_row_nothing_selected, activity));
                    activity.projectSpinner.setOnItemSelectedListener(new RegisterSpinnerListener(this));
                }
            }
        } else if (reqcode == 1) {
            // 注册，成功回调
            ConfigData config = (ConfigData) result;
            // For this code, success is read from isEnabled on ConfigData, and on failure its
            // label is the toast text.
            if (config.isEnabled()) {
                InputHistoryStore.saveUserNo(activity, activity.getUserNo());
                InputHistoryStore.savePassword(activity, activity.getPassword());
                Intent intent = new Intent(activity, RegisterOkActivity.class);
                // config.getWeight() is passed to RegisterOkActivity under this extra key.
                intent.putExtra(".RegisterOkActivity.EXTRA_TICKETS_FOR_REGISTER", config.getWeight());
                activity.startActivity(intent);
                // finish removes the register screen from the back stack, so going back from
                // RegisterOkActivity does not return to it.
                activity.finish();
            } else {
                Toast.makeText(activity, config.getLabel(), Toast.LENGTH_SHORT).show();
            }
        } else if (reqcode == 4) {
            // 申请短信验证码，成功回调
            LoadingDialog.dismiss();
            BaseData head = (BaseData) result;
            if (head.isSuccess()) {
                Toast.makeText(activity, "请注意查收验证码短信！", Toast.LENGTH_SHORT).show();
                // 将获取验证码按钮隐藏，显示倒计时
                activity.authCountdownTip.setVisibility(View.VISIBLE);
                activity.getAuthCodeView.setVisibility(View.GONE);
                // 倒计时设置
                SmsCountDownTimer timer = new SmsCountDownTimer(this, 120000, 1000);
                timer.start();
            } else {
                Toast.makeText(activity, head.getDesc(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
