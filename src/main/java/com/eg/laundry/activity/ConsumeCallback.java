/*
 * Receives the outcome of a charge request for one machine and either completes the operation or
 * retries it. On success it deducts the machine's ticket cost from the current user's balance,
 * shows the new balance, sets the paid flag that matches the service type and asks MainActivity to
 * send the machine its command. On failure it issues a new PayTask2 with itself as the callback,
 * so failCount carries across attempts until the third failure stops it.
 */
package com.eg.laundry.activity;

import app.model.BaseData;
import app.util.AppUtils;
import app.util.LoadingDialog;
import com.eg.laundry.types.LaundryMachine;
import task.PayTask2;
import task.TaskCallback;

class ConsumeCallback implements TaskCallback {
    final MainActivity activity;

    private final LaundryMachine machine;
    private final int serviceType;

    /**
     * Counts the failed results delivered to this callback. The loading message also reads it to
     * choose between the first-attempt text and the retry text.
     */
    private int failCount;
    private final int feeType;

    ConsumeCallback(MainActivity activity, LaundryMachine machine, int serviceType, int feeType) {
        this.activity = activity;
        this.machine = machine;
        this.serviceType = serviceType;
        this.feeType = feeType;
        failCount = 0;
    }

    @Override
    public void onRequestStarted(int what) {
        LoadingDialog.show(activity, failCount > 0 ? "扣费失败，正在重试，请稍候..." : "正在执行扣费，请稍候...");
    }

    @Override
    public void onRequestFinished(int what, Object rc, Throwable throwable) {
        LoadingDialog.dismiss();
        if (rc != null &&(((BaseData) rc).isSuccess())) {
            activity.currentUser.deductBalance(machine.getConsumeTickets());
            activity.ticketsLeftView.setText(String.valueOf(activity.currentUser.getBalance()));

            // A service type other than 1, 2 or 3 sets no paid flag, but the command is still
            // sent.
            switch(serviceType) {
                case 1:
                    machine.setIsPayedForWash(true);
                    break;
                case 2:
                    machine.setIsPayedForDry(true);
                    break;
                case 3:
                    machine.setIsPayedForStove(true);
                    break;
            }
            activity.sendCommand(machine);
        } else {
            failCount++;
            // Failures 1 and 2 each launch a retry. The third failure shows the dialog and clears
            // the operating flag, and no further request follows.
            if (failCount == 3) {
                AppUtils.showDialog(activity, "提示", "扣费失败，请确认网络通畅！然后点击‘确认’按钮重试！", -1, "知道了", null, null);
                machine.setIsOperating(false);
            } else {
                activity.authTask = new PayTask2(machine.getId(), feeType, machine.getConsumeTickets(), this);
                activity.authTask.execute();
            }
        }
    }
}
