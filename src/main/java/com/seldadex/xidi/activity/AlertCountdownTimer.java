/*
 * Closes a time-alert screen after a fixed delay. The countdown runs for timeAlertMs and ignores
 * its ticks. When it finishes it writes a stop message into txt_msg, returns result code 2, and
 * finishes the alert without a transition animation.
 */
package com.seldadex.xidi.activity;

import android.os.CountDownTimer;

import com.seldadex.xidi.R;
import com.androidquery.AQuery;

class AlertCountdownTimer extends CountDownTimer {
    final Activity_TimeAlert alert;

    AlertCountdownTimer(Activity_TimeAlert triggerTimeAlert, long timeAlertMs, long intervalMs) {
        super(timeAlertMs, intervalMs);
        this.alert = triggerTimeAlert;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // No-op: timer ticks do nothing
    }

    @Override
    public void onFinish() {
        alert.apiHelper.id(R.id.txt_msg).text("洗衣已完毕，1分钟内提醒，用户无操作，已停止响铃或震动提醒!");
        alert.setResult(2);
        alert.finish();
        alert.overridePendingTransition(0, 0);
    }
}
