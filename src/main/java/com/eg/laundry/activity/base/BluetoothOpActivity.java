/*
 * Drives laundry machines over Bluetooth. It builds the list of nearby or remembered machines,
 * connects a machine when it is tapped, and exchanges protocol frames with it. Outgoing packets go
 * through sendBytes, which starts a SendCommandTask and a 15-second timeout. Each machine's
 * MachineReaderThread posts received frames to MessageHandler, which passes them to handleFrame.
 * handleFrame cancels the timeout and runs the two-step authentication until the machine is
 * authenticated; after that it decrypts replies and hands them to the abstract hooks that
 * subclasses implement.
 */
package com.eg.laundry.activity.base;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import app.config.LaundrySession;
import app.util.AppUtils;
import app.util.InputHistoryStore;

import com.eg.laundry.bluetooth.BluetoothAdapterUtil;
import com.eg.laundry.types.LaundryMachine;
import com.eg.laundry.types.MachineFrames;
import com.eg.laundry.widget.CommandGridAdapter;
import com.eg.laundry.widget.LaundryMachineAdapter;

import task.ConnectMachineTask;
import task.MachineReaderThread;
import task.SendCommandTask;
import task.TaskCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;

public abstract class BluetoothOpActivity extends RootActivity implements
        BluetoothAdapterUtil.BluetoothListener, CommandGridAdapter.WashCommandListener,
        LaundryMachineAdapter.OnMachineSelectedListener {

    /**
     * Not created in this class. It must be set before a machine list is built or a connection
     * changes, because those paths call it directly.
     */
    public LaundryMachineAdapter machineList;

    /**
     * 最近使用的设备,用于选择连接设备
     */
    protected ArrayList<LaundryMachine> machines = new ArrayList<>();
    /**
     * 已连接或者使用过的机器，用于自动连接已连接过的机器时查找设备列表
     */
    private List<LaundryMachine> connectedMachines = new ArrayList<>();

    protected CommandGridAdapter loadingDialog;

    public LaundrySession currentUser;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, the
     * main thread, so frames from reader threads and the delayed posts are handled there.
     */
    protected BluetoothOpActivity.MessageHandler messageHandler = new BluetoothOpActivity.MessageHandler(
            this);

    protected TaskCallback taskCallback = new TaskCallbackAdapter(this);

    /**
     * Before showing the pairing hint, turns the adapter on if needed and copies every machine
     * that is connected or has UI type 5 into connectedMachines. addDevice can then reuse those
     * same objects, with their state, when the list is rebuilt after the settings screen returns.
     */
    public void promptPairing() {
        if (!BluetoothAdapterUtil.isEnabled()) {
            BluetoothAdapterUtil.enableAdapter();
        }
        connectedMachines.clear();
        for (LaundryMachine machine : machines) {
            if (machine.isConnected() || machine.getUIType() == 5) {
                connectedMachines.add(machine);
            }
        }

        String content = "考虑到各种安卓系统的兼容性问题，请使用系统的蓝牙搜索配对功能，安卓系统请配对EGWASH2（" +
                "注意是EGWASH2，而不是EGWASH4，EGWASH4是iOS系统专用），若搜不到EGWASH2，请多搜几次，配对密码431572，配对成功后请返回即可";
        String negative = "不了，谢谢";
        String positive = "知道了，转入底层搜索";
        AppUtils.DialogCallback callback = new BluetoothSettingsCallback(this);
        // Confirming opens the system Bluetooth settings through BluetoothSettingsCallback; the
        // negative button does nothing.
        AppUtils.showDialog(this, "温馨提示", content, -1, positive, negative, callback);
    }


    /**
     * Handles a disconnect message from the reader. It closes the link, then posts
     * onConnectionLost so the hook runs after the current message has finished.
     */
    private void disconnectMachine(LaundryMachine machine) {
        machine.disconnect();
        messageHandler.post(new MachineDisconnectTask(this, machine));
    }

    /**
     * Marks the machine as operating, then sends either the command packet, once the machine is
     * authenticated, or a handshake packet. On the handshake path the requested command itself is
     * not sent; the reply continues the login in handleFrame. Element 1 of the built packet array
     * is what is sent. A build failure is only printed.
     */
    public void sendCommand(LaundryMachine machine, int command) {
        machine.setIsOperating(true);
        byte[] commandBytes;
        try {
            if (machine.isAuthened()) {

                commandBytes = machine.mProtocol.buildCommandPacket(command)[1];

                sendBytes(machine, commandBytes);

            } else {
                commandBytes = machine.mProtocol.buildHandshakePacket()[1];
                sendBytes(machine, commandBytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each send starts a new SendCommandTask and a new Timer that fires after 15 000 ms. The timer
     * is stored on the machine so that handleFrame or showTimeoutError can cancel it through the
     * machine.
     */
    protected void sendBytes(LaundryMachine machine, byte[] commandBytes) {
        try {
            new SendCommandTask(machine, commandBytes, taskCallback).execute();

            Timer timeoutTimer = new Timer();
            machine.setBtCommTimeoutTimer(timeoutTimer);
            timeoutTimer.schedule(new MachineTimerTask(this, machine), 15000L);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 供通信超时任务调用
    static void handleTimeout(BluetoothOpActivity activity, LaundryMachine machine) {
        activity.showTimeoutError(machine);
    }

    /**
     * Cancels the stored timer, reports the timeout in a dialog and clears the machine's operating
     * flag.
     */
    private void showTimeoutError(LaundryMachine machine) {
        machine.cancelBtCommTimeoutTimer();
        AppUtils.showDialog(this, "操作失败", "蓝牙通信超时，请重试！", -1, "知道了", null, null);
        machine.setIsOperating(false);
    }

    /**
     * 蓝牙通信出错
     */
    private void showCommError(LaundryMachine machine) {
        AppUtils.showDialog(this, "操作失败", "蓝牙通信错误，请重试！", -1, "知道了", null, null);
        machine.setIsOperating(false);
    }

    /**
     * 处理设备返回的数据帧
     */
    private boolean handleFrame(LaundryMachine machine, byte[] frame) {
        machine.cancelBtCommTimeoutTimer();
        if (frame[9] == (byte) 0x52) {
            onMachineBusy(machine);
            return true;
        } else {
            try {
                if (!machine.isAuthened()) {
                    if ((frame[1] & 0x0F) == 0x0E) {// 认证握手
                        if (machine.mProtocol.decryptResponse(frame) == null) {
                            return false;
                        }
                        // The session packet is sent 500 ms later through CommandRunnable, from
                        // the handler, not during frame handling.
                        byte[][] bflashPassword = machine.mProtocol.buildSessionPacket();

                        // The auth response goes out 500 ms later through CommandRunnable, not from
                        // inside frame handling.
                        messageHandler.postDelayed(new CommandRunnable(this,
                                machine, bflashPassword), 500L);
                    } else if ((frame[1] & 0x0F) == 0x09) {// 认证回复
                        byte[] deCommand = machine.mProtocol.decryptSessionPacket(frame);
                        if (deCommand == null) {
                            return false;
                        }
                        machine.setAuthened(true);
                        onAuthenticated(machine);
                    }
                } else {
                    // Once the machine is authenticated, every frame must decrypt as a session
                    // packet; the plain bytes go to onCommandResponse.
                    byte[] deCommand = machine.mProtocol.decryptSessionPacket(frame);
                    if (deCommand == null) {
                        return false;
                    }

                    onCommandResponse(machine, deCommand);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        }
        return true;
    }

    @Override
    public void onCommandSelected(int command) {

    }

    /**
     * A tap toggles the link. A connected machine is disconnected. Otherwise, unless a connect is
     * already in progress, the machine's stored ConnectMachineTask is reused, or created with a
     * ConnectCallback and stored. The RUNNING check keeps a live task from being executed twice.
     */
    @Override
    public void onMachineSelected(LaundryMachine machine) {
        onMachineClicked(machine);
        if (machine.isConnected()) {
            disconnectAndRefresh(machine);
        } else if (!machine.isConnecting()) {
            ConnectMachineTask connectMachineTask = machine.getConnectBtTask();
            if (connectMachineTask == null) {
                ConnectCallback callback = new ConnectCallback(this, machine);
                connectMachineTask = new ConnectMachineTask(machine, callback,
                        null, 0, null);
                machine.setConnectBtTask(connectMachineTask);
            }
            if (connectMachineTask.getStatus() != AsyncTask.Status.RUNNING) {
                connectMachineTask.execute();
            }
        }

    }

    /**
     * Pauses the reader instead of ending it, so onMachineConnected can resume the same thread on
     * the next connect.
     */
    protected void disconnectAndRefresh(LaundryMachine machine) {
        machine.disconnect();
        machineList.notifyDataSetChanged();
        onDisconnect(machine);

        MachineReaderThread recvTaskThread = machine.getRecvTask();
        if (recvTaskThread != null) {
            recvTaskThread.pauseReading();
        }
    }

    /**
     * Creates and starts the machine's reader thread on the first connect, posting frames to
     * messageHandler; later connects resume the existing thread.
     */
    public void onMachineConnected(LaundryMachine machine) {
        machineList.notifyDataSetChanged();
        onConnect(machine);

        MachineReaderThread recvTaskThread = machine.getRecvTask();
        if (recvTaskThread == null) {
            recvTaskThread = new MachineReaderThread(machine, messageHandler);
            machine.setRecvTask(recvTaskThread);
            recvTaskThread.start();

        } else {
            recvTaskThread.resumeReading();
        }
    }

    @Override
    public void onEnabled() {
        new BondedDevicesTask(this).execute();
    }

    /**
     * Keeps only scanned devices whose name equals a name saved in input history. It walks the
     * saved names in order and stops once the list holds three or more machines. Example: starting
     * empty, with five saved names that each match an accepted scanned device, only the first
     * three names become machines.
     */
    protected void updateMachineList(Set<BluetoothDevice> scannedDevices) {
        String[] macAddressArray = InputHistoryStore.getMachineNames(this);
        if (macAddressArray != null) {
            for (String macAddress : macAddressArray) {
                for (BluetoothDevice device : scannedDevices) {
                    if (macAddress.equals(device.getName())) {
                        addDevice(device);
                        break;
                    }
                }
                if (machines.size() >= 3) {
                    break;
                }
            }
        }
        machineList.setItems(machines);
    }

    /**
     * Adds every bonded device that addDevice accepts, shows the list and saves the machines to
     * input history.
     */
    private void addScannedDevices(Set<BluetoothDevice> scannedDevices) {
        for (BluetoothDevice device : scannedDevices) {
            addDevice(device);
        }
        machineList.setItems(machines);
        InputHistoryStore.saveMachines(this, machines);
    }

    /**
     * Request code 6 is the settings screen opened by BluetoothSettingsCallback. On return,
     * whatever the result code, the list is rebuilt from the bonded devices; it is left unchanged
     * when none are bonded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 6 && BluetoothAdapterUtil.getBondedDevices() != null
                && BluetoothAdapterUtil.getBondedDevices().size() > 0) {
            machines.clear();
            addScannedDevices(BluetoothAdapterUtil.getBondedDevices());
        }
    }

    @Override
    public void onDiscoveryStarted() {
        AppUtils.showProgressDialog(this, "正在搜索附近洗衣设备，请稍候...", false);
    }

    @Override
    public void onDiscoveryFinished() {
        AppUtils.dismissProgressDialog();
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {
        addDevice(device);
    }

    @Override
    public void onBonded(BluetoothDevice device) {

    }

    @Override
    public void onBonding(BluetoothDevice device) {

    }

    /**
     * Devices are matched by name. A name already listed is skipped, and a name found among the
     * connectedMachines copies re-adds that existing object. Otherwise only names containing one
     * of the accepted marker strings become new machines, and nameless devices are ignored. The id
     * is the text after the first '-', parsed as an integer: a name ending in "-0123" gives id
     * 123, while a non-numeric suffix is only printed and the id is not set. Wash names get type 1
     * and stove names type 2.
     */
    private void addDevice(BluetoothDevice device) {
        for (LaundryMachine machine : machines) {
            if (machine.getName() != null
                    && machine.getName().equals(device.getName())) {
                return;
            }

        }
        String macAdd = device.getName();
        if (macAdd != null) {
            for (LaundryMachine l : connectedMachines) {
                if (macAdd.compareTo(l.getName()) == 0) {
                    machines.add(l);
                    return;
                }
            }

            LaundryMachine machine = new LaundryMachine();
            if (macAdd.contains("EGWASH") || macAdd.contains("EGSTOVE") || macAdd.contains("EGSTOVE2") || macAdd.contains("EGWASH2")) {
                machine.setDevice(device);

                String mn = macAdd;
                int idx = macAdd.indexOf("-");
                if (idx != -1) {
                    mn = macAdd.substring(macAdd.indexOf("-") + 1,
                            macAdd.length());
                }
                try {
                    machine.setId(Integer.parseInt(mn));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                machine.setName(macAdd);
                if (macAdd.contains("EGWASH") || macAdd.contains("EGWASH2")) {
                    machine.setType(1);
                } else if (macAdd.contains("EGSTOVE") || macAdd.contains("EGSTOVE2")) {
                    machine.setType(2);
                }


                machines.add(machine);
            } else {
                return;
            }
        }

    }

    /**
     * Subclass hooks. onConnect runs after a link opens, onDisconnect after a tap disconnects,
     * onConnectionLost after the reader reports a drop, onMachineBusy for busy frames,
     * onAuthenticated after the session reply, and onCommandResponse with each decrypted reply.
     */
    protected abstract void onConnect(LaundryMachine machine);

    protected abstract void onCommandResponse(LaundryMachine machine, byte[] deCommand);

    protected abstract void onMachineClicked(LaundryMachine machine);

    protected abstract void onDisconnect(LaundryMachine machine);

    protected abstract void onMachineBusy(LaundryMachine machine);

    protected abstract void onAuthenticated(LaundryMachine machine);

    protected abstract void onConnectionLost(LaundryMachine machine);

    /**
     * A static class that holds the activity through an explicit reference. Message 112 carries
     * the LaundryMachine to disconnect. Message 111 carries a MachineFrames batch whose frames are
     * handled in order; a false result shows the communication error, and an exception in one
     * frame does not stop the rest.
     */
    public static class MessageHandler extends Handler {

        private BluetoothOpActivity activity;

        public MessageHandler(BluetoothOpActivity activivty) {
            this.activity = activivty;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 112:// 设备断开
                    activity.disconnectMachine((LaundryMachine) msg.obj);
                    break;
                case 111:// 收到设备数据帧
                    MachineFrames frames = (MachineFrames) msg.obj;
                    LaundryMachine machine = frames.getMachine();
                    ArrayList<byte[]> frameList = frames.getFrames();

                    for (int i = 0; i < frameList.size(); i++) {

                        try {
                            System.out.println("msgmsgmsgmsgmsgmsgmsg++" + frameList.get(i));
                            if (!activity.handleFrame(machine, frameList.get(i))) {
                                activity.showCommError(machine);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }

    }

}
