/*
 * Reacts to the start and end of a machine's Bluetooth connect task. On start it marks the machine
 * as connecting and refreshes the list. On finish it clears that state and, on success, may start
 * an idle countdown before reporting the connection to the activity.
 */
package com.eg.laundry.activity.base;

import android.os.CountDownTimer;
import android.widget.Toast;

import app.config.LaundrySession;
import task.TaskCallback;

import com.eg.laundry.types.LaundryMachine;

class ConnectCallback implements TaskCallback {
    final BluetoothOpActivity activity;
    private final LaundryMachine machine;

    ConnectCallback(BluetoothOpActivity activity, LaundryMachine machine) {
        this.activity = activity;
        this.machine = machine;
    }

    @Override
    public void onRequestStarted(int requestId) {
        // The flag is set before notifyDataSetChanged so the refreshed row can show the connecting
        // state.
        this.machine.setIsConnecting(true);
        activity.machineList.notifyDataSetChanged();
    }

    @Override
    public void onRequestFinished(int requestId, Object result, Throwable error) {
        // Drops the finished task from the machine so that a new connect can be started later.
        this.machine.setConnectBtTask(null);
        this.machine.setIsConnecting(false);
        activity.machineList.notifyDataSetChanged();
        // The result must be a Boolean; null or false falls through to the failure toast, and the
        // error argument is not shown to the user.
        if (result != null && ((Boolean) result).booleanValue()) {
            int seconds;
            LaundrySession info = LaundrySession.getInstance();
            // The toast and countdown start only when the session visit count is exactly 1; for
            // other counts the machine is reported connected without starting a countdown here.
            if (info.getVisitCount() == 1) {
                if (info == null) {
                    seconds = 60;
                } else {
                    seconds = info.getTimeoutMinutes();
                }
                Toast.makeText(activity, "请在" + seconds + "秒内进行操作，逾期设备将自动断开", 1).show();
                this.machine.setCountDownNumber(seconds);
                // For example, 60 seconds gives a 60000 ms timer ticking every 1000 ms, so onTick
                // lowers the counter by one per second.
                CountDownTimer timer = new ConnectCountdownTimer(this, seconds * 1000, 1000, this.machine);
                this.machine.setTakenCountdownTimer(timer);
                timer.start();
            }
            // Runs after the optional countdown setup, so the activity is told about every
            // successful connection.
            activity.onMachineConnected(this.machine);
            return;
        }
        Toast.makeText(activity, "连接失败，请稍后重新链接", 0).show();
    }
}
