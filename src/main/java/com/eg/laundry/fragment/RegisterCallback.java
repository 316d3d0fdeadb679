/*
 * Reports progress and results for both requests on the second registration page, telling them
 * apart by the method number. Method 1 is registration and method 4 is the auth-code request. Each
 * start shows a loading dialog, and each finish dismisses it before the result is handled.
 */
package com.eg.laundry.fragment;

import android.content.Intent;
import android.widget.Toast;

import task.TaskCallback;

import app.model.BaseData;
import app.util.ErrorHandler;
import app.util.InputHistoryStore;
import app.util.LoadingDialog;

import com.eg.laundry.activity.RegisterOkActivity;

class RegisterCallback implements TaskCallback {
    final RegisterSecondPage page;


    RegisterCallback(RegisterSecondPage secondPage) {
        this.page = secondPage;
    }

    @Override
    public void onRequestStarted(int method) {
        if (method == 1) {
            LoadingDialog.show(page.getActivity(), "正在努力注册，请稍候...");
        } else if (method == 4) {
            LoadingDialog.show(page.getActivity(), "正在努力获取验证码，请稍候...");
        }
    }

    @Override
    public void onRequestFinished(int method, Object result, Throwable error) {
        // The dialog is dismissed before any other check, so it closes on success and on error
        // alike, whatever the method.
        LoadingDialog.dismiss();
        // A null result is treated as a failure and goes to the shared error handler together with
        // the thrown error. No success or failure toast is shown in that case.
        if (result == null) {
            ErrorHandler.handleError(page.getActivity(), error);
            return;
        }

        if (method == 1) {// register
            BaseData data = (BaseData) result;
            if (data.isSuccess()) {
                // After a successful registration, the phone number and password are read again
                // from the first page's fields and saved for later input.
                InputHistoryStore.saveUserNo(page.getActivity(), page.firstPage.getUserNo());
                InputHistoryStore.savePassword(page.getActivity(),  page.firstPage.getPassword());
                Intent i = new Intent(page.getActivity(), RegisterOkActivity.class);
                page.startActivity(i);
                // The registration activity is finished so that Back does not return to the
                // filled-in form.
                page.getActivity().finish();
            } else {
                Toast.makeText(page.getActivity(), data.getDesc(), Toast.LENGTH_SHORT).show();
            }
        } else if (method == 4) {// auth-code
            BaseData data = (BaseData) result;
            if (data.isSuccess()) {
                Toast.makeText(page.getActivity(), "获取验证码请求发送，请注意查收短信！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(page.getActivity(), data.getDesc(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
