/*
 * Handles the login screen's task results, keyed by the request code what: 2 is the login itself,
 * 11 fetches the verification code, 26 checks for a newer app version and 32 supplies the system
 * tip text. Codes 2, 11 and 26 show a loading dialog while they run, and it is dismissed first
 * when they finish; 32 runs without one. A successful login saves the typed account and password,
 * fills the shared LaundrySession and opens a screen chosen by the user's role.
 */
package com.eg.laundry.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import app.config.LaundrySession;
import app.model.BaseData;
import app.model.GroupData;
import app.model.LoginData;
import app.model.Pair;
import app.util.AppUtils;
import app.util.CaptchaGenerator;
import app.util.ErrorHandler;
import app.util.InputHistoryStore;
import app.util.LoadingDialog;
import task.TaskCallback;

import java.net.SocketTimeoutException;

class LoginCallback implements TaskCallback {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStarted(int what) {
        if (what == 2)
            LoadingDialog.show(activity, "正在努力登录，请稍候...", false);
        else if (what == 26) {
            LoadingDialog.show(activity, "正在检查最新的版本，请稍候...", false);
        } else if (what == 11)
            LoadingDialog.show(activity, "正在获取登录验证码，请稍候...", true);
    }

    @Override
    public void onRequestFinished(int what, Object rc, Throwable throwable) {
        if (what == 2 || what == 26 || what == 11)
            LoadingDialog.dismiss();

        if (what == 2) {
            if (rc == null) {
                // A null throwable and a socket timeout both get the short network toast. Any
                // other error goes to ErrorHandler.
                if (throwable == null || throwable instanceof SocketTimeoutException)
                    Toast.makeText(activity, "网络不给力，重新点击登录", Toast.LENGTH_SHORT).show();
                else {
                    ErrorHandler.handle(activity, throwable);
                }
                // A new verification code is requested after each failed attempt, both here and
                // when the server rejects the login below.
                activity.requestVeriCode();
            } else {
                // A non-null result must be a Pair holding the status first and the login data
                // second. Any other shape throws ClassCastException.
                Pair result = (Pair) rc;
                BaseData baseData = (BaseData) result.first;
                LoginData loginResult = (LoginData) result.second;

                if (baseData.isSuccess()) {
                    Toast.makeText(activity, "欢迎使用爱洁洗涤", Toast.LENGTH_SHORT).show();
                    // save account & password
                    InputHistoryStore.saveAccount(activity, activity.etUserNo.getText().toString());
                    InputHistoryStore.savePassword(activity, activity.etPassword.getText().toString());
                    LaundrySession session = LaundrySession.getInstance();
                    // The branch code is copied from whatever tvSystemTip shows at this moment,
                    // which is the text that request 32 placed there.
                    session.setBranchCode(activity.tvSystemTip.getText().toString());
                    session.setStore(loginResult);
                    Intent intent = null;
                    // 根据角色码，进入特殊用户的主界面
                    int role = loginResult.getUser().getRole();
                    // Role 1 goes to MainActivity, roles 2, 3 and 6 go to AdminActivity, and roles
                    // 4 and 5 go to their own screens. Any other role gets only a toast and stays
                    // here, even though the account, password and session were already saved
                    // above.
                    switch (role) {
                        case 1:
                            intent = new Intent(activity, MainActivity.class);
                            break;
                        case 2:
                        case 3:
                        case 6:
                            intent = new Intent(activity, AdminActivity.class);
                            break;
                        case 4:// 维护工
                            intent = new Intent(activity, MaintenanceActivity.class);
                            break;
                        case 5:// 干事
                            intent = new Intent(activity, SecretaryActivity.class);
                            break;
                        default:
                            Toast.makeText(activity, "此用户没有登录权限", Toast.LENGTH_SHORT).show();
                    }
                    if (intent != null) {
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } else {
                    Toast.makeText(activity, baseData.getDesc(), Toast.LENGTH_SHORT).show();
                    activity.requestVeriCode();
                }
            }
        } else if (what == 11) {
            if (rc != null) {
                String code = (String) rc;
                // If rendering returns null, the old image stays in place, but the input is still
                // filled with the new code.
                Bitmap bitmap = CaptchaGenerator.getInstance().render(code);
                if (bitmap != null)
                    activity.ivVeriCode.setImageBitmap(bitmap);
                activity.etVeriCode.setText(code);
            } else {
                // A failed code fetch only logs the error and its cause, and the user sees no
                // message.
                if (throwable != null) {
                    Log.d("LoginActivity", throwable.toString());
                    Log.d("LoginActivity", throwable.getCause() != null ? throwable.getCause().toString() : "no cause provided for this exception");
                }
            }
        } else if (what == 32) {
            if (rc != null) {
                activity.tvSystemTip.setText((String) rc);
            }
        } else if (what == 26) {
            if (rc == null) {
                // A missing result is passed to ErrorHandler together with whatever throwable came
                // back.
                ErrorHandler.handle(activity, throwable);
            } else {
                GroupData update = (GroupData) rc;
                try {
                    // A title that is not a number throws here and is reported through the error
                    // handler instead of the dialog or the toast.
                    float version = Float.parseFloat(update.getTitle());
                    float currentVersion = AppUtils.getCurrentVersion(activity);
                    // Titles are compared as decimal numbers, so trailing zeros after the point
                    // make no difference. Only a strictly greater number offers the update dialog;
                    // an equal or lower one shows the up-to-date toast.
                    if (version > currentVersion) {
                        AppUtils.showUpdateDialog(activity, update.getContent(), currentVersion, version, update.getTags());
                    } else {
                        Toast.makeText(activity, "当前版本已经是最新版本", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorHandler.handle(activity, e);
                }
            }
        }
    }
}
