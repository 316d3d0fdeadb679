/*
 * Counts down the wait before a new SMS code can be requested, writing the seconds left into
 * authCountdownView and, at the end, swapping the countdown tip back for the request button.
 */
package com.eg.laundry.activity;

import android.os.CountDownTimer;
import android.view.View;

class SmsCountDownTimer extends CountDownTimer {

    final RegisterTaskCallback parent;

    SmsCountDownTimer(RegisterTaskCallback parent, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.parent = parent;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 119500 ms left shows 119.
        parent.activity.authCountdownView.setText(String.valueOf(millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        parent.activity.authCountdownTip.setVisibility(View.GONE);
        parent.activity.getAuthCodeView.setVisibility(View.VISIBLE);
    }
}
