/*
 * Routes results of the query screen's background tasks by request code. Codes 8 and 9 show a
 * loading dialog while they run. On success, code 8 fills the consumption list, code 9 fills the
 * table list or toasts the server's desc, code 3 fills the project spinner and code 10 fills the
 * dormitory spinner. A null result goes to ErrorHandler.
 */
package com.eg.laundry.activity;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import app.model.BaseData;
import app.model.ItemData;
import app.model.Pair;
import app.util.ErrorHandler;
import app.util.LoadingDialog;
import params.ItemParam;
import task.TaskCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 异步操作回调
 */
class QueryTaskCallback implements TaskCallback {

    final QueryActivity activity;

    QueryTaskCallback(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStarted(int reqcode) {
        String prompt = null;
        if (reqcode == 8) {
            prompt = "正在查询消费流水，请稍候...";
        } else if (reqcode == 9) {
            prompt = "正在查询洗衣机安装地点，请稍候...";
        }
        if (prompt != null) {
            LoadingDialog.show(activity, prompt);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onRequestFinished(int reqcode, Object result, Throwable e) {
        // Dismiss runs for every code before any check, including codes that never opened a
        // dialog, so no exit path leaves a dialog open.
        LoadingDialog.dismiss();

        // 处理基本的错误情况
        if (result == null) {
            ErrorHandler.showError(activity, e);
            return;
        }

        // 消费流水
        if (reqcode == 8) {
            Pair pair = (Pair) result;
            BaseData head = (BaseData) pair.first;
            List orderList = (List) pair.second;
            // An unsuccessful head leaves consumeAdapter unchanged and shows no message.
            if (head != null && head.isSuccess()) {
                activity.consumeAdapter.setItems(orderList);
            }
        } else if (reqcode == 9) {
            // 洗衣机安装地点
            Pair pair = (Pair) result;
            BaseData block = (BaseData) pair.first;
            List tableArr = (List) pair.second;
            if (block.isSuccess()) {
                activity.tableAdapter.setItems(tableArr);
            } else {
                Toast.makeText(activity, block.getDesc(), Toast.LENGTH_SHORT).show();
            }
        } else if (reqcode == 3) {
            // 项目列表
            Pair pair = (Pair) result;
            BaseData head = (BaseData) pair.first;
            if (head.isSuccess()) {
                activity.projects = (ArrayList<ItemData>) pair.second;
                if (null != activity.projects && activity.projects.size() > 0) {
                    // 更新显示项目名称
                    ArrayList<CharSequence> tmp = new ArrayList<CharSequence>();
                    for (ItemData i : activity.projects) {
                        tmp.add(i.getItemName());
                    }
                    ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(activity,
                            android.R.layout.simple_spinner_item, tmp);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // The spinner lists activity.projects in order, so a spinner position is also
                    // an index into projects for QueryOrderSelectListener and
                    // QuerySearchClickListener.
                    activity.projectSpinner.setAdapter(adapter);
                }
            }
        } else if (reqcode == 10) {
            // 宿舍地址列表
            Pair pair = (Pair) result;
            BaseData head = (BaseData) pair.first;
            if (head.isSuccess()) {
                activity.dormitories = (ArrayList<ItemParam>) pair.second;
                // activity.dormitories is replaced even when the new list is empty or null, while
                // the spinner keeps its previous adapter.
                if (null != activity.dormitories && activity.dormitories.size() > 0) {
                    // 更新显示地址名称
                    ArrayList<CharSequence> tmp = new ArrayList<CharSequence>();
                    for (ItemParam i : activity.dormitories) {
                        tmp.add(i.getItemName());
                    }
                    ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(activity,
                            android.R.layout.simple_spinner_item, tmp);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // Positions here index activity.dormitories through selectedDormitory in
                    // QuerySearchClickListener.
                    activity.dormitorySpinner.setAdapter(adapter);
                }
            }
        }
    }
}
