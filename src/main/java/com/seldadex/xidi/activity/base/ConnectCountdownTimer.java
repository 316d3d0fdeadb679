/*
 * Per-machine countdown started by ConnectionCallback after a successful connection. Each tick
 * lowers the machine's countdown number by one, shows it in the fragment's countdown dialog,
 * refreshes the list and saves the machine as recent. When it finishes, the machine is
 * disconnected.
 */
package com.seldadex.xidi.activity.base;

import android.os.CountDownTimer;

import com.seldadex.xidi.util.Preferences;
import com.eg.laundry.types.LaundryMachine;

import java.util.Date;

import app.util2.DateUtils;

class ConnectCountdownTimer extends CountDownTimer {
    final ConnectionCallback callback;
    private final LaundryMachine machine;

    ConnectCountdownTimer
            (ConnectionCallback callback, long startTime, long interval, LaundryMachine machine) {
        super(startTime, interval);
        this.callback = callback;
        this.machine = machine;
    }

    @Override
    public void onFinish() {
        // Zeroed and unlinked before handleDisconnect, so the machine no longer points at this
        // timer.
        machine.setCountDownNumber(0);
        machine.setTakenCountdownTimer(null);
        callback.fragment.handleDisconnect(machine);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The number drops by one per tick instead of being computed from millisUntilFinished, so
        // 30 becomes 29 on the first tick.
        int current = machine.getCountDownNumber();
        current--;
        if (callback.fragment.countdownDialog != null) {
            callback.fragment.countdownDialog.setPositiveCountdownText(current + "");
        }
        machine.setCountDownNumber(current);
        callback.fragment.adapter.notifyDataSetChanged();
        callback.fragment.refreshMachine(machine);
        // The recent list and the "num" and "time" preferences are saved again on every tick.
        callback.fragment.recentMachines.add(machine);
        callback.fragment.savePreference("num", callback.fragment.getMachineNum(machine));
        callback.fragment.savePreference("time", DateUtils.formatDateTime(new Date()));
        Preferences.setRecentMachineNames(callback.fragment.getActivity(), callback.fragment.recentMachines);
    }
}
