/*
 * Callback for a Bluetooth connect task on one machine. While the task runs, it marks the machine
 * as connecting. On failure it counts the attempt. On success it starts the receive task and
 * records the machine as recent. For user type 6 it also starts a ConnectCountdownTimer, which
 * ends in handleDisconnect.
 */
package com.seldadex.xidi.activity.base;

import android.content.Context;
import android.widget.Toast;

import com.seldadex.xidi.activity.GlobleData;
import com.seldadex.xidi.util.Preferences;
import com.eg.laundry.types.LaundryMachine;

import java.util.Date;

import task.TaskCallback;
import app.util2.DateUtils;

class ConnectionCallback implements TaskCallback {
    final BlueToothBaseFragment fragment;

    private final LaundryMachine machine;

    ConnectionCallback(BlueToothBaseFragment fragment, LaundryMachine machine) {
        this.fragment = fragment;
        this.machine = machine;
    }

    @Override
    public void onRequestStarted(int id) {
        machine.setIsConnecting(true);
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshMachine(machine);
    }

    @Override
    public void onRequestFinished(int id, Object result, Throwable error) {
        // The task reference and the connecting flag are cleared first, so the list shows the end
        // of the attempt whatever the result.
        machine.setConnectBtTask(null);
        machine.setIsConnecting(false);
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshMachine(machine);
        // A null result counts as a failure, the same as false.
        if ((result == null) || (!((Boolean) result).booleanValue())) {
            try {
                fragment.connectAttempts++;
                Toast.makeText(fragment.getActivity(), "连接失败，请稍后重新连接", Toast.LENGTH_SHORT).show();
                // On every fourth failure, e.g. attempts 4 and 8, Bluetooth is restarted by
                // disabling the adapter and calling enableBluetooth. Exceptions here are only
                // printed, and the method still returns.
                if (fragment.connectAttempts % 4 == 0 && fragment.bluetoothAdapter.isEnabled()) {
                    fragment.bluetoothAdapter.disable();
                    fragment.enableBluetooth();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        GlobleData.ensureProgressDialog();
        // The user type comes from the separate "ajlog" file and defaults to 6, so a missing value
        // takes the countdown branch.
        String ustype = String.valueOf(fragment.appContext.getSharedPreferences("ajlog", Context.MODE_PRIVATE).getInt("ustype", 6));
        if (ustype.equals("6")) {
            // For type 6, a detached fragment returns here, before the receive task and the
            // recent-machine saving below.
            if (fragment.getActivity() == null) {
                return;
            }
            Toast.makeText(fragment.getActivity(), "请在" + fragment.countdownSeconds + "秒内进行操作，逾期设备将自动断开",
                    Toast.LENGTH_SHORT).show();
            machine.setCountDownNumber(fragment.countdownSeconds);
            // An existing timer on this machine is cancelled, along with the fragment's current
            // timer, before a new one replaces both.
            if (machine.getTakenCountdownTimer() != null) {
                machine.getTakenCountdownTimer().cancel();
                fragment.countdownTimer.cancel();
                fragment.countdownTimer = null;
            }
            fragment.countdownTimer = new ConnectCountdownTimer
                    (this,fragment.countdownSeconds * 1000, 1000, machine);
            machine.setTakenCountdownTimer(fragment.countdownTimer);
            fragment.countdownTimer.start();
        }
        // Reached for every successful connection whatever the user type, unless the type 6 branch
        // returned early.
        fragment.startRecvTask(machine);
        fragment.recentMachines.add(machine);
        fragment.savePreference("num", fragment.getMachineNum(machine));
        fragment.savePreference("time", DateUtils.formatDateTime(new Date()));
        Preferences.setRecentMachineNames(fragment.getActivity(), fragment.recentMachines);
    }
}
