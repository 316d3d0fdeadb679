/*
 * Confirms the reminder dialog. In mode 3 the typed minutes are checked and stored on the machine;
 * then the dialog closes and the operation starts if the machine is still connected.
 */
package com.eg.laundry.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.util.AppUtils;
import com.eg.laundry.types.LaundryMachine;

class RemindConfirmClickListener implements View.OnClickListener {
    final MainActivity activity;

    private final int mode;
    private final EditText input;
    private final LaundryMachine machine;
    private final AlertDialog dialog;

    RemindConfirmClickListener(MainActivity activity, int mode, EditText input, LaundryMachine machine, AlertDialog dialog) {
        this.activity = activity;
        this.mode = mode;
        this.input = input;
        this.machine = machine;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (mode == 3) {
            // The value stays -1 when the text is not a number, so bad input fails the range check
            // below.
            int minutes = -1;
            try {
                minutes = Integer.parseInt(input.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only 1 to 60 is accepted. A value of 0, 61 or non-numeric text shows the hint and
            // returns, and the reminder dialog stays open.
            if (minutes < 1 || minutes > 60) {
                AppUtils.showDialog(activity, "温馨提示",
                        "自设定时间在1~60分钟，请确认时间正确", null,
                        "确定", null, null);
                return;
            } else {
                machine.setRemindCountDownTime(minutes);
            }
        }
        dialog.dismiss();
        // The connection is checked after the dialog has closed, so a dropped machine gets only a
        // toast.
        if(!machine.isConnected()) {
            Toast.makeText(activity, "设备已经断开，请重新连接后再操作",Toast.LENGTH_SHORT).show();
        } else {
            activity.startOperation(machine);
        }
    }
}
