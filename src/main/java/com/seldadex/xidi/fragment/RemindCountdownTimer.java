/*
 * Countdown for one machine's run. Each tick redraws the remaining time and the progress ring
 * while that machine is the fragment's current one. The finish re-enables device input, sets the
 * machine state to 1, raises the time-up notice, and clears the machine's timer reference.
 */
package com.seldadex.xidi.fragment;

import android.os.CountDownTimer;

import com.eg.laundry.types.LaundryMachine;

/**
 * 提醒倒计时定时器
 * <p>
 * 每次计时更新倒计时显示，结束后触发提醒
 * </p>
 */
class RemindCountdownTimer extends CountDownTimer {

    /** 外部类对象引用 */
    final tab_xiyiFragment fragment;
    /** 洗衣机对象 */
    private final LaundryMachine machine;
    /** 倒计时时长（分钟） */
    private final int minutes;

    /**
     * 构造函数
     *
     * @param fragment          外部fragment
     * @param millisInFuture    总时长（毫秒）
     * @param countDownInterval 间隔（毫秒）
     * @param machine           洗衣机对象
     * @param minutes           倒计时时长（分钟）
     */
    RemindCountdownTimer(tab_xiyiFragment fragment, long millisInFuture, long countDownInterval,
                         LaundryMachine machine, int minutes) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
        this.machine = machine;
        this.minutes = minutes;
    }

    @Override
    public void onFinish() {
        // 输入框可用
        fragment.connectEdit.setEnabled(true);
        fragment.setMachineState(machine, 1);
        // 时间到提醒
        fragment.notifyTimeUp();
        // 清空定时器
        machine.setRemindCountdownTimer(null);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Without an attached activity, the fragment's countDownTimer field is cancelled and the
        // views are left alone.
        if (fragment.getActivity() == null) {
            if (fragment.countDownTimer != null) {
                fragment.countDownTimer.cancel();
            }
            return;
        }
        // 等于当前要操作的洗衣机时，更新显示
        if (machine == fragment.getCurrentMachine()) {
            // 计算已经过了多少时间（秒）
            final int t = (int) (minutes * 60 - millisUntilFinished / 1000);

            // 显示分钟和秒
            fragment.countdownRemainText.setText(String.format("%02d : %02d",
                    millisUntilFinished / (1000 * 60),
                    t % 60 == 0 ? 0 : 60 - t % 60));
            // 显示360圆圈
            float temp = (minutes * 1000 * 60 - millisUntilFinished) * 1.0f / (minutes * 60 * 1000);
            fragment.torusView.setArc(270.0f, temp * 360);
        }
    }
}
