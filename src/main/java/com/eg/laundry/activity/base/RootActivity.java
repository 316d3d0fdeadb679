/*
 * Top-level screen base. onCreate posts ActivityRefreshRunnable to run five seconds later, and the
 * static runUpdateCheck lets that delayed task reach the private checkUpdate. Back asks for
 * confirmation through a dialog instead of closing the screen.
 */
package com.eg.laundry.activity.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.util.AppUtils;
import app.util.InputHistoryStore;

import task.FetchUserInfoTask;
import task.TaskCallback;

public abstract class RootActivity extends BaseActivity {

    private TaskCallback callback = new UpdateCheckCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler().postDelayed(new ActivityRefreshRunnable(this), 5 * 1000L);

    }

    // 供延时检查任务调用
    static void runUpdateCheck(RootActivity activity) {
        activity.checkUpdate();
    }

    /**
     * Fetches user info only when the current time is past the stored next-check time;
     * UpdateCheckCallback receives the result.
     */
    private void checkUpdate() {
        long lastTime = InputHistoryStore.getNextCheckTime(this);
        if (System.currentTimeMillis() > lastTime) {
            FetchUserInfoTask task = new FetchUserInfoTask(callback);
            task.execute();
        }
    }


    @Override
    protected View createContentView() {
        return null;
    }

    /**
     * Back does not finish the screen here; RootDialogCallback handles the user's choice in the
     * dialog.
     */
    @Override
    public void onBackPressed() {
        String title = "温馨提示";
        String content = "你确认要退出应用程序吗？";
        String positivePromption = "确认";
        String negativePromption = "取消";
        AppUtils.DialogCallback callback = new RootDialogCallback(this);
        AppUtils.showDialog(this, title, content, -1, positivePromption,
                negativePromption, callback);
    }

}
