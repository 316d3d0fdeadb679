/*
 * Countdown tied to one machine and an optional dialog. Each tick lowers the machine's countdown
 * number, writes it on the dialog's positive button and refreshes the list. When it finishes, it
 * disconnects the machine and closes the dialog.
 */
package com.seldadex.xidi.activity.base;

import android.os.CountDownTimer;

import com.seldadex.xidi.view.CustomAlertDialog;
import com.eg.laundry.types.LaundryMachine;

class MachineCountdownTimer extends CountDownTimer {
    final BlueToothBaseFragment fragment;
    private final LaundryMachine machine;
    private final CustomAlertDialog dialog;

    MachineCountdownTimer(BlueToothBaseFragment fragment, long startTime, long interval, LaundryMachine machine, CustomAlertDialog dialog) {
        super(startTime, interval);
        this.fragment = fragment;

        this.machine = machine;
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        // The count and the timer reference are cleared before handleDisconnect, and the dialog is
        // dismissed last.
        machine.setCountDownNumber(0);
        machine.setTakenCountdownTimer(null);
        fragment.handleDisconnect(machine);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Unlike ConnectCountdownTimer, no preferences are saved on each tick.
        int current = machine.getCountDownNumber();
        current--;
        machine.setCountDownNumber(current);
        if (dialog != null) {
            dialog.setPositiveCountdownText(current + "");
        }
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshMachine(machine);
    }
}
