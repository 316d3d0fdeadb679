/*
 * Counts down a reminder for one machine. While that machine is the one on screen, it redraws the
 * minutes and seconds label and two arcs that split the circle into elapsed and remaining parts.
 * When the countdown finishes, it sets the machine's UI state to 1 and clears the machine's timer
 * reference.
 */
package com.eg.laundry.activity;

import android.os.CountDownTimer;

import com.eg.laundry.types.LaundryMachine;

class RemindCountdownTimer extends CountDownTimer {

    final MainActivity activity;

    private final LaundryMachine machine;
    private final int minutes;

    RemindCountdownTimer(MainActivity activity, long millisInFuture, long countDownInterval, LaundryMachine machine, int minutes) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.machine = machine;
        this.minutes = minutes;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Ticks for a machine that is not on screen change nothing, but the timer keeps running.
        if(machine == activity.getCurrentMachine()) {
            // Example: with minutes 5 and 250500 ms left, passedSeconds is 50, so the seconds show
            // 60 - 50 = 10 and the minutes show 250500 / 60000 = 4, giving 04 : 10.
            int passedSeconds = (int) ((minutes * 60) - (millisUntilFinished / 1000));
            activity.countdownRemainView.setText(String.format("%02d : %02d",
                    millisUntilFinished / 60000,
                    (passedSeconds % 60 == 0) ? 0 : 60 - passedSeconds % 60));
            // With the same numbers, percentage is 49500 / 300000 = 0.165. That gives a 59.4
            // degree elapsed arc starting at 270 and a 300.6 degree remaining arc after it.
            float percentage = (float)(minutes * 1000 * 60- millisUntilFinished) * 1.0F / (minutes * 60 * 1000);
            activity.passedTorus.setArc(270.0f, percentage * 360.0f);
            activity.remainedTorus.setArc(270.0f + percentage * 360.0f, (1-percentage) * 360.0f);
        }
    }

    @Override
    public void onFinish() {
        activity.applyUiState(machine, 1);
        machine.setRemindCountdownTimer(null);
    }
}
