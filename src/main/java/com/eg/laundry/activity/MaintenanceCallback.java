/*
 * Handles task results for the maintenance screen by request code. 28 submits leave, 32 confirms a
 * refund and 31 uploads a fault progress report; 33, 30 and 20 load the vacation, refund and
 * report lists into their adapters. Only the three submit codes show and dismiss a loading dialog.
 * A null result, whatever its code, goes to ErrorHandler before any code-specific handling.
 */
package com.eg.laundry.activity;

import android.widget.Toast;

import app.model.BaseData;
import app.model.Pair;
import app.util.ErrorHandler;
import app.util.LoadingDialog;
import task.TaskCallback;

import java.util.List;

class MaintenanceCallback implements TaskCallback {
    final MaintenanceActivity activity;

    MaintenanceCallback(MaintenanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStarted(int what) {
        if (what == 28) {
            LoadingDialog.show(activity, "正在提交请假数据，请稍候...");
        } else if(what == 32) {
            LoadingDialog.show(activity, "正在提交退款确认信息，请稍候...");
        } else if(what == 31) {
            LoadingDialog.show(activity, "正在上传故障进度报告信息，请稍候...");
        }
    }

    @Override
    public void onRequestFinished(int what, Object rc, Throwable throwable) {
        if (what == 28 || what == 32 || what == 31)
            LoadingDialog.dismiss();
        if (rc == null) {
            ErrorHandler.handle(activity, throwable);
        } else if (what == 28) {
            // A leave submit that fails gets no message here.
            if (((BaseData) rc).isSuccess()) {
                Toast.makeText(activity, "请假成功!", Toast.LENGTH_SHORT).show();
            }
        } else if (what == 33) {
            List data = (List) ((Pair) rc).second;
            // A null or empty list leaves the adapter's current rows in place rather than clearing
            // them. The same holds for codes 30 and 20.
            if(data != null && data.size() > 0) {
                activity.vacationAdapter.setItems(data);
            }
        } else if (what == 30) {
            List data = (List) ((Pair) rc).second;
            if(data != null && data.size() > 0) {
                activity.drawbackAdapter.setItems(data);
            }
        } else if (what == 20) {
            List data = (List) ((Pair) rc).second;
            if(data != null && data.size() > 0) {
                activity.reportAdapter.setItems(data);
            }
        } else if (what == 32) {
            if(((BaseData) rc).isSuccess()) {
                List data = activity.drawbackAdapter.getItems();
                // The confirmed row is removed locally and the list is handed back, so the screen
                // updates without reloading.
                data.remove(activity.drawbackAdapter.getConfirmPosition());
                activity.drawbackAdapter.setItems(data);
                Toast.makeText(activity, "退款确认信息提交成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "退款确认信息提交失败，请稍候重试", Toast.LENGTH_SHORT).show();
            }
        } else if (what == 31) {
            if(((BaseData) rc).isSuccess()) {
                // -1 means no report row is selected. In that case the list is left as it is, but
                // the success toast still shows.
                if(activity.reportAdapter.getSelectedPosition() != -1) {
                    List data = activity.reportAdapter.getItems();
                    data.remove(activity.reportAdapter.getSelectedPosition());
                    activity.reportAdapter.setItems(data);
                }
                Toast.makeText(activity, "故障进度报告提交成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "故障进度报告提交失败，请稍候重试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
