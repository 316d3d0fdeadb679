package com.seldadex.xidi.fragment;

import android.view.View;

import com.seldadex.xidi.R;
import com.seldadex.xidi.view.CustomAlertDialog;
import com.eg.laundry.types.LaundryMachine;
import task.MachineReaderThread;

class StartWashClickListener implements View.OnClickListener {
    final maintenance_crews_one_Fragment fragment;

    private final CustomAlertDialog dialog;

    private final LaundryMachine machine;

    StartWashClickListener(maintenance_crews_one_Fragment fragment, LaundryMachine machine, CustomAlertDialog dialog) {
        this.fragment = fragment;
        this.machine = machine;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The click does nothing unless the machine is connected over SPP or BLE.
        if (this.machine.isConnected() || this.machine.isBleConnected()) {
            this.fragment.showLoadingDialog(this.fragment.getStringSafe(R.string.nlkfz), false);
            this.fragment.cancelCountdown();
            this.fragment.showLoadingDialog("努力扣费中...", false);
            this.dialog.dismiss();
            if (this.machine.isBleConnected() || this.machine.isConnected()) {
                // With a connection already checked on entry, this check normally passes and sends
                // the command. The reader-thread path below runs only if both checks read false.
                this.fragment.sendCommand(this.machine, this.fragment.selectedName, this.fragment.commandType + "");
                return;
            }
            this.fragment.logDebugError("aaa", "lost");
            // A reader thread is started only when none is attached, so at most one is kept per
            // machine.
            if (this.machine.getRecvTask() == null) {
                MachineReaderThread readerTask = new MachineReaderThread(this.machine, this.fragment.handler);
                this.machine.setRecvTask(readerTask);
                readerTask.start();
                return;
            }
            return;
        }
    }
}
