/*
 * Handles results of the profile screen's background tasks. Code 3 fills the project spinner and
 * preselects the project stored locally. Code 24 shows a loading dialog while it runs, and on
 * success it writes the submitted values into the stored user and closes the activity. For either
 * code a null result goes to ErrorHandler.
 */
package com.eg.laundry.activity;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import app.model.BaseData;
import app.model.ItemData;
import app.model.Pair;
import app.model.UserData2;
import app.util.ErrorHandler;
import app.util.InputHistoryStore;
import app.util.LoadingDialog;
import task.TaskCallback;

import java.util.ArrayList;

/**
 * 异步操作回调
 */
class MyselfInfoTaskCallback implements TaskCallback {

    final MyselfInfoActivity activity;

    MyselfInfoTaskCallback(MyselfInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStarted(int reqcode) {
        // 提交用户信息修改
        if (reqcode == 24) {
            LoadingDialog.show(activity, "正在提交修改，请稍候...");
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onRequestFinished(int reqcode, Object result, Throwable e) {
        // 处理基本的错误情况
        if (result == null) {
            // Only code 24 opens a dialog in onRequestStarted, so only it is closed here.
            if (reqcode == 24) {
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
                activity.projects = (ArrayList<ItemData>) pair.second;
                // An empty or null list leaves the spinner with no new adapter and no selection
                // listener.
                if (null != activity.projects && activity.projects.size() > 0) {
                    // 更新显示项目名称
                    ArrayList<CharSequence> tmp = new ArrayList<CharSequence>();
                    for (ItemData i : activity.projects) {
                        tmp.add(i.getItemName());
                    }
                    ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(activity,
                            android.R.layout.simple_spinner_item, tmp);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    activity.projectSpinner.setAdapter(adapter);
                    activity.projectSpinner.setOnItemSelectedListener(new MyselfInfoSpinnerListener(this));
                }
                // 根据projectId在本地存的信息不为-1的情况给spinner设置初始的value
                if (activity.userManager.getCollege() != -1) {
                    // grade is a position in projects, while userManager keeps an id;
                    // indexOfProject converts the id to a position, and projectIdAt converts it
                    // back when the profile is submitted and saved.
                    activity.grade = activity.indexOfProject(activity.userManager.getCollege());
                    activity.projectSpinner.setSelection(activity.grade);
                }
            }
        } else if (reqcode == 24) {
            LoadingDialog.dismiss();

            BaseData config = (BaseData) result;
            if (config.isSuccess()) {
                Toast.makeText(activity, "用户信息提交成功", Toast.LENGTH_SHORT).show();

                // 用户信息修改成功后，更新本地的用户信息
                UserData2 user = activity.userManager.getStore().getUser();
                user.setPassword(activity.username);
                user.setName(activity.userNo);
                InputHistoryStore.savePassword(activity, activity.username);
                user.setHobby(activity.hobby);
                user.setSex(activity.password);
                user.setBirthday(activity.birthday);
                user.setCollege(activity.projectIdAt(activity.grade));
                user.setInschool(activity.enrollYear);
                if (activity.editable) {
                    user.setEditCount(1); // 有修改时将修改次数置为1
                }
                // finish runs only on success, so a rejected update keeps the form open with what
                // was entered.
                activity.finish();
            } else {
                // When the server gives no desc, a fixed failure message is shown instead.
                Toast.makeText(activity, config.getDesc() == null ? "用户信息提交失败" : config.getDesc(), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
