/*
 * Counts down the time a user has after a machine connects. Each tick lowers the machine's
 * displayed counter and refreshes the activity's list. On finish it zeroes the counter, drops the
 * machine's timer reference and asks the activity to disconnect the machine.
 */
package com.eg.laundry.activity.base;

import android.os.CountDownTimer;

import com.eg.laundry.types.LaundryMachine;

class ConnectCountdownTimer extends CountDownTimer {
    final ConnectCallback connectCallback;
    private final LaundryMachine machine;

    ConnectCountdownTimer(ConnectCallback connectCallback, long millisInFuture, long countDownInterval, LaundryMachine machine) {
        super(millisInFuture, countDownInterval);
        this.connectCallback = connectCallback;
        this.machine = machine;
    }

    @Override
    public void onFinish() {
        this.machine.setCountDownNumber(0);
        // The reference is cleared before the disconnect, so other code does not see a timer that
        // has already finished.
        this.machine.setTakenCountdownTimer(null);
        this.connectCallback.activity.disconnectAndRefresh(this.machine);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The counter is decremented from its stored value, not derived from millisUntilFinished,
        // so it counts down from the number ConnectCallback set.
        this.machine.setCountDownNumber(this.machine.getCountDownNumber() - 1);
        this.connectCallback.activity.machineList.notifyDataSetChanged();
    }
}
