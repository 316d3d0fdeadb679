/*
 * Top-level screen with the greeting header. onCreate installs a new AppConfig as the session's
 * listener and posts HeaderRefreshRunnable to run five seconds later. The delayed check fetches
 * user info once the saved next-check time has passed, with HeaderUpdateCallback handling the
 * result. showUpdateDialog builds the upgrade prompt, and Back asks for confirmation through
 * HeaderDialogCallback.
 */
package com.eg.laundry.activity.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.config.LaundrySession;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.InputHistoryStore;

import task.FetchUserInfoTask;
import task.TaskCallback;

import java.util.List;

public abstract class RootActivityWithHeader extends BaseActivityWithHeader {

    /**
     * Created on the thread that constructs the activity, the main thread, so the delayed refresh
     * runs there.
     */
    protected Handler handler = new Handler();

    private TaskCallback updateCallback = new HeaderUpdateCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig config = new AppConfig(this);
        LaundrySession.getInstance().setListener(config);
        handler.postDelayed(new HeaderRefreshRunnable(this), 5 * 1000L);

    }

    // 供延时检查任务调用
    static void runUpdateCheck(RootActivityWithHeader header) {
        header.checkUpdate();
    }

    /**
     * The fetch runs only when the current time is later than the stored next-check time.
     */
    private void checkUpdate() {
        long lastTime = InputHistoryStore.getNextCheckTime(this);
        if (System.currentTimeMillis() > lastTime) {
            FetchUserInfoTask task = new FetchUserInfoTask(updateCallback);
            task.execute();
        }
    }

    /**
     * Builds the message from both version numbers and one CRLF-terminated line per change, then
     * adds the upgrade question. Example: versions 1.2 and 1.3 with two changes give the header
     * line, a blank line, two change lines, a blank line and the question. UpgradeDialogCallback
     * keeps the download URL for the confirm button.
     */
    final void showUpdateDialog(String downloadUrl, float currentVersion,
                                float targetVersion, List<String> modifications) {
        StringBuilder contentBuilder = new StringBuilder();
        contentBuilder.append("你正在使用清风洗衣" + currentVersion + "版本，"
                + "发现新版本" + targetVersion + "，做了以下修正和优化:\r\n\r\n");
        for (int i = 0; i < modifications.size(); i++) {
            contentBuilder.append(modifications.get(i) + "\r\n");
        }
        contentBuilder.append("\r\n" + "升级到最新版本吗？");
        String title = "温馨提示";
        String content = contentBuilder.toString();
        String positivePromption = "升级";
        String negativePromption = "以后再说吧";
        AppUtils.DialogCallback callback = new UpgradeDialogCallback(this, downloadUrl);
        AppUtils.showDialog(this, title, content, -1, positivePromption,
                negativePromption, callback);
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    public void onBackPressed() {
        String title = "温馨提示";
        String content = "你确认要退出应用程序吗？";
        String positivePromption = "确认";
        String negativePromption = "取消";
        AppUtils.DialogCallback callback = new HeaderDialogCallback(this);
        AppUtils.showDialog(this, title, content, -1, positivePromption,
                negativePromption, callback);
    }

}
