/*
 * Runs a maintenance screen for Bluetooth laundry machines. It lists bonded and recent machines
 * under a header where a machine number can be entered to connect, and shows a grid of six
 * commands. A button press stores a key in the static APPContext.cachedValue, and every later step
 * branches on that key. onCommTimeout either dispatches the command directly or asks the server
 * first. Machine messages come back through onMachineMessage into dispatchCommand, which opens a
 * rename, initial-key, price or timer dialog, or posts the command to the server. onMachineFrames
 * reads the reply bytes, and server responses fill the price package and timer options used by
 * those dialogs.
 */
package com.seldadex.xidi.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.Activity_qingjia;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BlueToothBaseFragment;
import com.seldadex.xidi.adapter.BaseListAdapter;
import com.seldadex.xidi.adapter.CommandGridAdapter;
import com.seldadex.xidi.adapter.MachineListAdapter;
import com.seldadex.xidi.util.Preferences;
import com.seldadex.xidi.util.ServicePackage;
import com.seldadex.xidi.view.CustomAlertDialog;
import com.seldadex.xidi.view.ListviewT;
import com.seldadex.xidi.view.WheelView;
import com.eg.laundry.bluetooth.BluetoothAdapterUtil;
import com.eg.laundry.types.BluetoothCommand;
import com.eg.laundry.types.LaundryMachine;
import com.lidroid.xutils.view.annotation.event.OnClick;

import app.inject.ViewInjector;
import model.RecentMachine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Bluetooth maintenance fragment: the onMachine*, prepareRecv and refreshMachine overrides are
 * hooks from BlueToothBaseFragment, and the machine list's adapter field is inherited from it.
 */
@SuppressLint("ValidFragment")
public class maintenance_crews_one_Fragment extends BlueToothBaseFragment {

    /**
     * Singleton context, used in showPriceDialog only to call the rate getters.
     */
    private APPContext appContext2;
    private CommandGridAdapter commandAdapter;
    /**
     * Header button whose label and background switch between connect, connecting and disconnect
     * states.
     */
    private TextView connectButton;
    /**
     * Shows the machine's countdown only while it is connected and the number is above zero.
     */
    private TextView countdownText;
    /**
     * Machine bound from the header's number entry; it is set to null whenever that machine is
     * found disconnected.
     */
    private LaundryMachine connectedMachine;
    String pendingValue = "";
    /**
     * Duration string later parsed with Integer.parseInt; disconnectMachine replaces it with the
     * middle timer option's v4 value.
     */
    String selectedTime = "10";
    /**
     * Sent as the "resp" parameter in sendCommand; taken from a timer option's v1 value.
     */
    String selectedCode = "";
    String selectedOption = "0";
    /**
     * Last text received in onMachineMessage; it is forwarded as the "decryption" text on the keyT
     * path.
     */
    String selectedName = "";
    /**
     * When true, getSelectedMachine returns connectedMachine instead of the list's current row.
     */
    private boolean useConnected = false;
    int pendingFlag = 0;
    int pendingStatus = 0;
    String pendingTag = "";
    /**
     * Amount shown in the price dialog; each price command overwrites it, and commands 4 to 6
     * leave the previous value.
     */
    public static double currentPrice = 1.0d;
    /**
     * While this is 0, commands are refused when the machine reports it is still operating; any
     * other value skips that check.
     */
    public static int busyCheckDisabled = 0;
    private ServicePackage servicePackage;
    ListviewT machineList;
    EditText connectInput;
    /**
     * Numeric command type sent as "type"; it is set both by sendCommand and showPriceDialog and
     * by the command buttons.
     */
    int commandType;
    CustomAlertDialog pendingDialog;
    /**
     * Timer choices, each a map with keys v1 to v4; it stays null until the first server response
     * is parsed.
     */
    ArrayList<HashMap<String, String>> timerOptions;
    int pendingCount = 0;
    /**
     * Cached so the layout is inflated and wired only once, even if onCreateView runs again.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Injection, Bluetooth setup and view setup run only on the first call, so listeners and
        // adapters are never created twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_maintenance1,
                    null);
            ViewInjector.inject(this, rootView);
            initBluetooth();
            initViews();
        }
        // A View can have only one parent, and adding a view that still has one throws
        // IllegalStateException, so the cached view is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initViews() {
        appContext2 = APPContext.getInstance();
        machineList = (ListviewT) rootView.findViewById(R.id.lv_machines);
        showView(machineList);
        // The header is added before the adapter is set, and it occupies position 0, which is why
        // removeRecentMachine subtracts one.
        setupHeader();
        adapter = new MachineListAdapter(getActivity(), this);
        machineList.setAdapter(adapter);
        // Seeds the list from the devices already bonded on this phone.
        addRecentPairedDevices(BluetoothAdapterUtil.getBondedDevices());

        machineList.setOnItemClickListener(new CrewsItemClickListener(this));
        machineList.setOnItemLongClickListener(new MachineLongClickListener(this));

        // The six grid commands use codes 4 to 9, and each starts unavailable. onCommandClick(int)
        // receives these codes and stores them as code minus 3.
        GridView getAdapter = (GridView) rootView.findViewById(R.id.gv_command);
        commandAdapter = new CommandGridAdapter(getActivity(), this, 1);
        getAdapter.setAdapter(commandAdapter);
        ArrayList commands = new ArrayList();
        int[] commandCodes = {4, 5, 6, 7, 8, 9};
        for (int i = 0; i < commandCodes.length; ++i) {
            BluetoothCommand command = new BluetoothCommand();
            command.setCommand(commandCodes[i]);
            command.setAvailable(false);
            commands.add(command);
        }
        ((BaseListAdapter) commandAdapter).setItems(commands);
    }

    // Removes the list row (position counts the header) and forgets the machine with this address
    void removeRecentMachine(String address, int position) {
        ((BaseListAdapter) adapter).removeItem(position - 1);
        // Only the first stored machine with a matching address is removed. The list is saved back
        // even when nothing matched, and a null list skips saving.
        List<RecentMachine> recentMatchineNames = Preferences.getRecentMatchineNames(getActivity());
        if (recentMatchineNames != null) {
            for (int i = 0; i < recentMatchineNames.size(); i++) {
                if (recentMatchineNames.get(i).getDevice().getAddress().equals(address)) {
                    recentMatchineNames.remove(i);
                    break;
                }
            }
            Preferences.setRecentMachineNames1(getActivity(), recentMatchineNames);
        }
    }

    /**
     * Builds the list header: number input, connect button and countdown text. Both listeners
     * receive this fragment.
     */
    private void setupHeader() {
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        View header = inflater.inflate(R.layout.activity_connect_blue, null);
        machineList.addHeaderView(header);
        connectButton = (TextView) header.findViewById(R.id.tv_connect_blue);
        connectInput = (EditText) header.findViewById(R.id.cet_connect_blue);
        countdownText = (TextView) header.findViewById(R.id.tv_connect_countdown);
        connectInput.addTextChangedListener(new DeviceNumberWatcher(this));
        connectButton.setOnClickListener(new SubmitClickListener(this));
    }

    /**
     * Works as a toggle. If the bound machine is connected on either channel, it is disconnected,
     * cleared and no request is sent. Otherwise the padded number is posted to "washsnone", and
     * the padded code is handed to the callback.
     */
    void requestWashStatus(final String status) {
        String code = padMachineNum(status);
        if (connectedMachine != null) {
            APPContext.logWarning("write_LaundryMachine---->", connectedMachine.isConnected() + "   " + connectedMachine.isBleConnected());
            if (connectedMachine.isConnected() || connectedMachine.isBleConnected()) {
                handleDisconnect(connectedMachine);
                onMachineDisconnected(connectedMachine);
                connectedMachine = null;
                return;
            }
        }
        Map params = new HashMap();
        params.put("uid", getPreference("uid"));
        params.put("st", code);
        showLoadingDialog(getStringSafe(R.string.nlljz), false);
        httpHelper.ajax(APPContext.baseUrl + "washsnone",
                params, JSONObject.class, new KoumodeCallback(this, code));
    }


    /**
     * A new device is bound only when there is no machine yet or the current one is connected on
     * neither channel. onMachineSelected always runs, possibly with null or the unchanged machine.
     */
    void connectMachine(String name, String address) {

        if (connectedMachine != null) {
            if (!(connectedMachine.isConnected() || connectedMachine.isBleConnected()))
                bindDevice(name, address);
        } else
            bindDevice(name, address);
        onMachineSelected(connectedMachine, true);
    }

    /**
     * Wraps the remote device for this address in a new LaundryMachine and makes it the bound
     * machine.
     */
    private void bindDevice(String name, String address) {
        BluetoothDevice bleDevice = null;
        // BluetoothAdapter.getRemoteDevice throws IllegalArgumentException for a malformed
        // address. The exception is swallowed so the null check below shows a toast instead, and
        // connectedMachine keeps its old value.
        try {
            bleDevice = bluetoothAdapter.getRemoteDevice(address);
        } catch (Exception e) {
        }
        if (bleDevice == null) {
            showToastAndCheckLogin(name + "未启动！");
        } else {
            LaundryMachine machine = new LaundryMachine();
            machine.setDevice(bleDevice);
            machine.setName(name);
            connectedMachine = machine;
        }
    }

    /**
     * Requests the user's tickets from "my_ticket"; FreeSumCallback handles the reply.
     */
    protected void loadTickets() {
        Map params = new HashMap();
        params.put("uid", APPContext.getInstance().getPreference("uid"));
        httpHelper.ajax(APPContext.indexUrl + "my_ticket",
                params, JSONObject.class, new FreeSumCallback(this));
    }

    /**
     * May return null when the connected mode is on and no machine is bound.
     */
    final LaundryMachine getSelectedMachine() {
        return useConnected ? connectedMachine : (LaundryMachine) adapter.getItem(adapter.getCurrentFlag());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the Bluetooth helper's receivers when the fragment is destroyed.
        BluetoothAdapterUtil.unregisterAndDisable(getActivity());
    }

    @OnClick(R.id.ivsearch)
    public void onConnectClick(View view) {
        // getDefaultAdapter returns null on hardware without Bluetooth, so scanning is only
        // started when an adapter exists.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            showToastAndCheckLogin("此设备不支持蓝牙传输功能！");
        } else {

            startScan(1);
        }
    }

    @OnClick(R.id.qingjia)
    public void qingjia(View view) {
        this.startActivityByClass(Activity_qingjia.class);
    }

    /**
     * Entry point for every command, despite its name. It first writes a fixed frame to the
     * machine. Then it takes one of three branches: a busy machine only gets a toast; an
     * authenticated machine with any key except keyT is dispatched at once with selectedName;
     * everything else goes to "click_operation1", whose callback continues with this machine.
     */
    final void onCommTimeout(LaundryMachine machine) {

        sendFrame(machine, "7E0000000000000000000000000000000000000D", 0);
        if (0 == busyCheckDisabled && machine.isOperating()) {
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(getActivity(), "指令已经在执行中，请耐心等候", 0).show();
        } else if (machine.isAuthened()
                && !APPContext.cachedValue.equals(APPContext.keyT)) {
            dismissLoadingDialog();
            dispatchCommand(machine, selectedName);
        } else {
            Map params = new HashMap();
            params.put("uid", getPreference("uid"));
            params.put("st", getMachineNum(machine));
            showLoadingDialog("努力连接中，稍候...", false);
            // The countdown is cancelled before the server round trip, and the dialog shown after
            // the reply starts a new one.
            cancelCountdown();
            httpHelper.ajax(APPContext.baseUrl
                            + "click_operation1", params,
                    JSONObject.class, new ConnectRetryCallback(this, machine));
        }
    }

    /**
     * Posts the command to "decryption2". The type is derived from currentCommand + 3: 4→1, 5→2,
     * 6→3, 7→7, 8→5, 9→6. Any other value keeps the previous commandType. For example, grid code 8
     * is stored as 5, and 5 + 3 gives type 5.
     */
    public void sendCommand(LaundryMachine machine, String text, String name) {
        logDebugError("aaa", APPContext.cachedValue + " " + text + " " + name);
        switch (machine.getCurrentCommand() + 3) {
            case 4:
                commandType = 1;
                break;
            case 5:
                commandType = 2;
                break;
            case 6:
                commandType = 3;
                break;
            case 7:
                commandType = 7;
                break;
            case 8:
                commandType = 5;
                break;
            case 9:
                commandType = 6;
                break;
        }
        // keyR and tempText override the table with types 4 and 8, whatever the current command
        // is.
        if (APPContext.cachedValue.equals(APPContext.keyR)) {
            commandType = 4;
        }
        if (APPContext.cachedValue.equals(APPContext.tempText)) {
            commandType = 8;
        }

        Map params = new HashMap();
        params.put("uid", getPreference("uid"));
        params.put("decryption", text);
        params.put("cmd", APPContext.cachedValue);
        params.put("st", getMachineNum(machine));
        params.put("type", commandType + "");
        logDebugError("kea", commandType + "===========");
        params.put("resp", selectedCode);
        // The same name argument is sent as "name" for keyR, "sm" for tempText or "qtype" for
        // keyT, and it is omitted for other keys.
        if (APPContext.cachedValue.equals(APPContext.keyR)) {
            params.put("name", name);
            logDebugError("aaa", name + "!!!!");
        }
        if (APPContext.cachedValue.equals(APPContext.tempText)) {
            params.put("sm", name);
        }
        if (APPContext.cachedValue.equals(APPContext.keyT)) {
            params.put("qtype", name);
        }
        // The machine is marked operating before the request, so further commands are refused
        // until the flag is cleared, which onMachineFrames does for keyT replies.
        machine.setIsOperating(true);
        showLoadingDialog("正在发送指令...", false);
        APPContext.logError("params========>", params.toString());
        httpHelper.ajax(APPContext.baseUrl
                        + "decryption2", params, JSONObject.class,
                new ConnectCallback(this, machine));
    }

    /**
     * Handles the two fixed buttons. Both need a selected machine that is connected on either
     * channel. csh starts the rename path (keyR, type 4), and setrd starts the initial-key path
     * (tempText, type 8).
     */
    @OnClick({R.id.csh, R.id.setrd})
    public void onCommandClick(View view) {
        LaundryMachine machine = getSelectedMachine();
        if (machine == null || (!machine.isConnected() && !machine.isBleConnected())) {
            showToastAndCheckLogin("连接设备后才可操作！");
            return;
        }
        if (view.getId() == R.id.csh) {
            commandType = 4;
            APPContext.cachedValue = APPContext.keyR;
        } else {
            APPContext.cachedValue = APPContext.tempText;
            commandType = 8;
        }
        onCommTimeout(machine);
    }

    /**
     * Handles grid commands. The code is stored minus 3 and restored by adding 3 in sendCommand
     * and showPriceDialog. Codes 7 and 10 choose keyW (timer dialog), 8 chooses keyU and 9 chooses
     * keyV (price dialog). Codes 4 to 6 choose keyT, which always goes through the server and then
     * sendCommand.
     */
    @Override
    public void onCommandClick(int flag) {
        final LaundryMachine machine = getSelectedMachine();
        if (machine.isOperating()) {
            showToastAndCheckLogin("设备正忙于通信中，无法接受新的指令");
            return;
        }
        logDebugError("aaa", flag + "");
        machine.setCurrentCommand(flag - 3);
        if (flag == 7 || flag == 10) {
            APPContext.cachedValue = APPContext.keyW;
            onCommTimeout(machine);
        } else if (flag == 8) {
            APPContext.cachedValue = APPContext.keyU;
            onCommTimeout(machine);
        } else if (flag == 9) {
            APPContext.cachedValue = APPContext.keyV;
            onCommTimeout(machine);
        } else {
            APPContext.cachedValue = APPContext.keyT;
            onCommTimeout(machine);
        }
    }

    /**
     * Refreshes the grid's availability for the selected machine; a different machine instance is
     * ignored, since the comparison is by reference. With no machine or no connection, every
     * command is marked unavailable and the provider flag is cleared. A connected machine only
     * sets the provider flag and leaves the per-command flags as they are.
     */
    final void onAuthFailed(LaundryMachine machine) {
        if (machine != getSelectedMachine())
            return;
        if (machine != null && !machine.isConnected()
                && machine.isBleConnected()) {
        }
        List<BluetoothCommand> list = ((CommandGridAdapter) commandAdapter)
                .getItems();
        if (machine == null
                || (!machine.isConnected() && !machine.isBleConnected())) {
            for (BluetoothCommand c : list)
                c.setAvailable(false);
            ((CommandGridAdapter) commandAdapter).setHasProvider(false);
            ((CommandGridAdapter) commandAdapter).notifyDataSetChanged();
        } else {
            ((CommandGridAdapter) commandAdapter).setHasProvider(true);
            ((CommandGridAdapter) commandAdapter).notifyDataSetChanged();
        }
    }

    /**
     * Connecting and receive preparation both just refresh the command grid.
     */
    @Override
    protected void onMachineConnecting(LaundryMachine machine) {
        onAuthFailed(machine);
    }

    @Override
    protected void prepareRecv(LaundryMachine machine) {
        onAuthFailed(machine);
    }

    /**
     * Re-enables the number entry, closes any loading dialog and greys out the grid for this
     * machine.
     */
    @Override
    protected void onMachineDisconnected(LaundryMachine machine) {
        enableConnectInput();
        dismissLoadingDialog();
        onAuthFailed(machine);
    }

    /**
     * Reacts to the ready callback by showing a device-fault toast and disconnecting the machine.
     */
    @Override
    protected void onMachineReady(LaundryMachine machine) {

        enableConnectInput();

        Toast.makeText(getActivity(), "设备故障，请检查维修", Toast.LENGTH_LONG).show();
        handleDisconnect(machine);
    }

    @Override
    protected void onMachineMessage(final LaundryMachine machine, String text) {
        // Stored so that the keyT and keyW/keyU/keyV paths in dispatchCommand forward this text
        // later.
        selectedName = text;
        dismissLoadingDialog();
        dispatchCommand(machine, text);
    }

    /**
     * The input accepts at most 16 characters, and the countdown started here is tied to this
     * dialog.
     */
    private void showInitialKeyDialog(final LaundryMachine machine, String name) {
        final CustomAlertDialog dialog = new CustomAlertDialog(getActivity()).inflateDialog();
        startCountdown(machine, dialog);
        dialog.hideAlter().setInputMaxLength(16)
                .setTitle("修改初始密钥")
                .setInputHint("请输入初始密钥")
                .setPositiveButton("确定", new KeyInputClickListener(this,
                        dialog, machine, name))
                .setNegativeButton("取消", new NoOpClickListener(this))
                .show();
    }

    /**
     * Routes on the current key: keyR opens the rename dialog, tempText the initial-key dialog,
     * and keyT posts the command with the current command number as its name. For example, grid
     * code 5 is sent as "2". Any other key goes to dispatchDialog.
     */
    private void dispatchCommand(LaundryMachine machine, String text) {
        if (APPContext.cachedValue.equals(APPContext.keyR)) {
            showRenameDialog(machine, text);
        } else if (APPContext.cachedValue.equals(APPContext.tempText)) {
            showInitialKeyDialog(machine, text);
        } else if (APPContext.cachedValue.equals(APPContext.keyT)) {
            sendCommand(machine, selectedName, machine.getCurrentCommand() + "");
        } else {
            dispatchDialog(machine, selectedName);
        }
    }

    /**
     * keyW opens the timer wheel; keyU, keyV and any other key open the price dialog.
     */
    private void dispatchDialog(LaundryMachine machine, String text) {
        if (APPContext.cachedValue.equals(APPContext.keyW)) {
            disconnectMachine(machine);
        } else {
            showPriceDialog(machine);
        }
    }

    /**
     * Shows a confirmation with price and duration, based on currentCommand + 3. Code 7 takes
     * price3 and the hg label, which removes the duration line. Code 8 takes time1 and price1, and
     * code 9 takes time2 and price2. Codes 4 to 6 keep duration 1.0 and the previous currentPrice,
     * and any other code shows nothing.
     */
    final void showPriceDialog(final LaundryMachine machine) {
        if (machine.isOperating()
                && 0 == busyCheckDisabled) {
            Toast.makeText(getActivity(), "指令已经在执行中，请耐心等候", 0).show();
            return;
        }
        double price = 1.0d;
        String value = "";
        String hello = getStringSafe(R.string.qqdhx);
        int command = machine.getCurrentCommand() + 3;
        if (command == 3)
            hello = getStringSafe(R.string.ghm);
        switch (command) {
            case 4:
                commandType = 1;
                break;
            case 5:
                commandType = 2;
                break;
            case 6:
                commandType = 3;
                break;
            case 7:
                appContext2.getSurchargeRate();
                currentPrice = machine.getPrice3();
                commandType = 7;
                value = getStringSafe(R.string.hg);
                break;
            case 8:
                appContext2.getBaseRate();
                commandType = 5;
                value = getStringSafe(R.string.xy);
                price = machine.getTime1();
                currentPrice = machine.getPrice1();
                break;
            case 9:
                appContext2.getDiscountRate();
                value = getStringSafe(R.string.dts);
                price = machine.getTime2();
                currentPrice = machine.getPrice2();
                commandType = 6;
                break;
            default:
                return;
        }
        // Under keyT, a zero duration is shown as 10.
        if (APPContext.cachedValue.equals(APPContext.keyT)) {
            if (price == 0)
                price = 10;
        }
        // keyW bases the price on selectedTime in tens with integer division. For example, "40"
        // with price3 2.5 gives 40/10 = 4, and 4 × 2.5 = 10.0; "45" also gives 4. The duration
        // line is then dropped, because value is the hg string.
        if (APPContext.cachedValue.equals(APPContext.keyW)) {
            currentPrice = machine.getPrice3();
            value = getStringSafe(R.string.hg);
            currentPrice = (Integer.parseInt(selectedTime) / 10) * currentPrice;
            price = Integer.parseInt(selectedTime);
        }
        // HTML fragment that shows the duration in green after the label.
        String time = ",<br/>" + value + getStringSafe(R.string.sj)
                + "<font color='#2cd961'> " + price + " </font>"
                + getStringSafe(R.string.fz);
        if (value.equals(getStringSafe(R.string.hg))) {
            time = "";
        }

        final CustomAlertDialog dialog = new CustomAlertDialog(getActivity()).inflateDialog();
        String helloMsg1 = getStringSafe(R.string.ccxf);
        String helloMsg2 = getStringSafe(R.string.zxyj);
        startCountdown(machine, dialog);
        // The dialog cannot be cancelled by back or an outside tap, so it closes only through one
        // of its two buttons.
        dialog.setMessage(hello + "<br/>" + helloMsg1 + "<font color='#2cd961'> " + currentPrice + " </font>" + helloMsg2 + time)
                .setCancelable(false).setNegativeButton(getStringSafe(R.string.qx), new ConfirmRemoveClickListener(this, machine, dialog))
                .setPositiveButton(getStringSafe(R.string.qr), new StartWashClickListener(this, machine, dialog))
                .show();
    }

    /**
     * Accepts at most 8 digits, which keeps the new name parseable as the integer id that
     * onMachineFrames sets from it.
     */
    private void showRenameDialog(final LaundryMachine machine, String name) {
        final CustomAlertDialog dialog = new CustomAlertDialog(getActivity()).inflateDialog();
        startCountdown(machine, dialog);
        dialog.hideAlter()
                .setTitle("修改名称")
                .setInputMaxLength(8).setInputType2(InputType.TYPE_CLASS_NUMBER)
                .setPositiveButton("确定", new RenameMachineClickListener(this, dialog, machine, name))
                .setNegativeButton("取消", new IdleClickListener(this))
                .show();
    }

    /**
     * Handles a reply frame. For keyR, stored entries whose name equals the machine's old name
     * take the new name, then the id and name are updated and the list is saved. If parseInt fails
     * on the rename, the exception skips setName and the save, so the renamed entries are not
     * stored.
     */
    @Override
    protected void onMachineFrames(LaundryMachine machine, byte[] frames) {
        if (APPContext.cachedValue.equals(APPContext.keyR)) {
            try {
                List<RecentMachine> machines = Preferences
                        .getRecentMatchineNames(getActivity());
                for (int i = 0; i < machines.size(); ++i) {
                    RecentMachine temp = new RecentMachine();
                    temp = machines.get(i);
                    logDebugError("aaa", (machine.getName().equals(temp.getName()) + ""));
                    if (machine.getName().equals(temp.getName())) {
                        temp.setName(machine.getRename());
                        machines.set(i, temp);
                    }
                }
                machine.setId(Integer.parseInt(machine.getRename()));
                machine.setName(machine.getRename());
                ((MachineListAdapter) adapter).notifyDataSetChanged();
                Preferences.setRecentMachineNames1(getActivity(),
                        machines);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Bytes 5 and 6 hold an ASCII pair that selects the reply. "SA" sets the id from the
        // rename and reports initialization success, and "P2" reports that the PIN was set. "TE"
        // and "RE" report test and check-in success. The frame must be at least 7 bytes long.
        if (frames[5] == 'S' && frames[6] == 'A') {
            try {
                machine.setId(Integer.parseInt(machine.getRename()));
                ((MachineListAdapter) adapter).notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Toast.makeText(getActivity(), "初始化成功", Toast.LENGTH_SHORT)
                    .show();
        } else if (frames[5] == 'P' && frames[6] == '2') {
            Toast.makeText(getActivity(), "设置pin码成功", Toast.LENGTH_SHORT).show();
        } else {
            if (frames[5] == 'T' && frames[6] == 'E') {
                Toast.makeText(getActivity(), "测试成功", Toast.LENGTH_SHORT).show();
            } else if (frames[5] == 'R' && frames[6] == 'E') {
                Toast.makeText(getActivity(), "签到成功", Toast.LENGTH_SHORT).show();
            }
            switch (machine.getCurrentCommand()) {
                default:
                    break;
            }
        }

        // keyT replies keep the connection and clear the operating flag so the next command is
        // accepted. Every other key disconnects the machine after its reply.
        if (APPContext.cachedValue.equals(APPContext.keyT)) {
            machine.setIsOperating(false);
        } else {
            handleDisconnect(machine);
        }
    }

    /**
     * Despite its name, opens the timer wheel dialog without a countdown dialog. Labels come from
     * each option's v2. When options exist, the wheel starts on the middle entry; with 5 options
     * that is index 2. The time, code and option then come from that entry's v4, v1 and v3, which
     * replace the "40" defaults.
     */
    public void disconnectMachine(final LaundryMachine machine) {
        startCountdown(machine, (CustomAlertDialog) null);
        String[] timerLabels = null;
        if (timerOptions != null) {
            timerLabels = new String[timerOptions.size()];
            selectedTime = "40";
            selectedCode = "40";

            for (int i = 0; i < timerOptions.size(); ++i) {
                timerLabels[i] = timerOptions.get(i).get("v2");
            }
        }
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.alert_timerpicker, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .create();
        // The window content and size are set after show(), because the dialog installs its own
        // layout when it is first shown and would replace this one.
        dialog.show();
        dialog.getWindow().setLayout(getScreenWidth() * 7 / 8,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setContentView(view);
        dialog.setCancelable(false);
        WheelView input = (WheelView) view.findViewById(R.id.alert_wheelview);
        input.setItems(Arrays.asList(timerLabels));
        if (timerOptions != null) {
            input.setSelection(timerOptions.size() / 2);
            selectedTime = timerOptions.get(timerOptions.size() / 2).get("v4");
            selectedCode = timerOptions.get(timerOptions.size() / 2).get("v1");
            selectedOption = timerOptions.get(timerOptions.size() / 2).get("v3");
        }
        input.setListener(new TimeWheelSelectListener(this));
        Button done = (Button) view.findViewById(R.id.btn_finish);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        // Cancel and done both receive the machine and the dialog, so each one can close it.
        cancel.setOnClickListener(new RemoveMachineDialogListener(this, machine, dialog));
        done.setOnClickListener(new SaveTimeSettingClickListener(this, machine, dialog));
    }

    /**
     * Clears the list selection and the any-connected flag, then refreshes the grid.
     */
    @Override
    protected void onMachineStatusChanged(LaundryMachine machine) {
        enableConnectInput();
        adapter.setSelectedPosition(-1);
        adapter.setAnyConnected(false);
        onAuthFailed(machine);
    }

    @Override
    protected void onMachineTimeout(LaundryMachine machine) {

    }

    /**
     * Stops both timers, then resets the header to the grey connect state and unlocks the list.
     * The UI part runs only while attached to an activity, because the callback can arrive after
     * the fragment is detached.
     */
    private void showDisconnected(LaundryMachine machine) {
        cancelCountdown();
        cancelDiscoveryTimer();
        if (getActivity() != null) {
            countdownText.setText("");
            connectInput.setEnabled(false);
            connectButton.setBackgroundResource(R.drawable.btn_gray_normal_shape);
            connectButton.setText(getStringSafe(R.string.lj));
            APPContext.logError("状态", "断开");
            adapter.setClickable(true);
        }
    }

    /**
     * Sets the header to one of three states. Connected gives the pressed green button with the
     * disconnect label. Connecting gives the light green button with the input locked. Neither
     * state reports the bound machine disconnected, clears it and resets the header. The last two
     * lines then re-enable the input whenever the machine is not connecting.
     */
    private void updateConnectionUi(LaundryMachine machine) {
        if (machine.isConnected() || machine.isBleConnected()) {
            connectButton
                    .setBackgroundResource(R.drawable.btn_green_pressed_shape);
            connectButton.setText(getStringSafe(R.string.dk));
            connectInput.setEnabled(false);
        } else {
            connectButton.setBackgroundResource(R.drawable.btn_green_normal_shape);
            if (machine.isConnecting()) {
                connectInput.setEnabled(false);
                connectButton
                        .setBackgroundResource(R.drawable.btn_greenlight_shape);
            } else {
                onMachineDisconnected(connectedMachine);
                connectedMachine = null;
                showDisconnected(machine);
            }
            connectButton.setText(machine.isConnecting() ? getStringSafe(R.string.ljz) : getStringSafe(R.string.lj));
            connectInput.setEnabled(!machine.isConnecting());
        }
        if ((machine.isConnected() || machine.isBleConnected())
                && machine.getCountDownNumber() > 0) {
            countdownText.setText(machine.getCountDownNumber() + "");
        } else {
            countdownText.setText("");
        }
    }

    /**
     * In connected mode, the list is locked and the header follows the machine. In list mode, the
     * header is locked only while the machine is connected. When the machine is neither connected
     * nor connecting, the disconnect handling runs for connectedMachine, not for the machine
     * passed in.
     */
    @Override
    protected void refreshMachine(LaundryMachine machine) {
        APPContext.logError("ContentBlueEdit", "ContentBlueEdit++++++++");
        if (useConnected) {
            adapter.setClickable(false);
            updateConnectionUi(machine);
        } else {
            if (machine.isConnected()) {
                connectInput.setEnabled(false);
                connectButton.setClickable(false);
            } else {
                enableConnectInput();
            }
            if (!machine.isConnected() && !machine.isConnecting()) {
                onMachineDisconnected(connectedMachine);
                showDisconnected(machine);
            }
        }
    }

    private void enableConnectInput() {
        connectInput.setEnabled(true);
        connectButton.setClickable(true);
    }

    @Override
    public void onMachineSelected(LaundryMachine selected, boolean useConnected) {
        // The mode is stored before the base call, so any of this class's methods reached from it
        // already see the new mode.
        this.useConnected = useConnected;
        super.onMachineSelected(selected, useConnected);
    }

    @Override
    protected void onResponse(JSONObject response) {
        // The same response feeds both the price package and the timer options.
        parsePackageInfo(response);
        parseTimerOptions(response);
    }

    /**
     * Items 0, 1 and 2 of "tulist" fill pic3, pic1 and pic2 with their titles. Their prices come
     * from the top-level "toveprice", "washprice" and "jiltprice" fields, not from the item. A
     * missing or non-numeric price becomes 0, because optString returns "" and Double.valueOf
     * throws on it. Items after the third are ignored.
     */
    public void parsePackageInfo(JSONObject response) {
        JSONArray items = response.optJSONArray("tulist");
        servicePackage = new ServicePackage();
        for (int i = 0; i < items.length(); i++) {
            JSONObject obj = items.optJSONObject(i);
            switch (i) {
                case 0:
                    servicePackage.setPic3(obj.optString("pic3"));
                    servicePackage.setPic3No(obj.optString("pic3_no"));
                    servicePackage.setTitle3(obj.optString("title"));
                    try {
                        servicePackage.setPrice1(Double.valueOf(response.optString("toveprice")));
                    } catch (Exception e) {
                        servicePackage.setPrice1(0);
                    }
                    break;
                case 1:
                    servicePackage.setPic1(obj.optString("pic1"));
                    servicePackage.setPic1No(obj.optString("pic1_no"));
                    servicePackage.setTitle1(obj.optString("title"));
                    try {
                        servicePackage.setPrice2(Double.valueOf(response.optString("washprice")));
                    } catch (Exception e) {
                        servicePackage.setPrice2(0);
                    }
                    break;
                case 2:
                    servicePackage.setPic2(obj.optString("pic2"));
                    servicePackage.setPic2No(obj.optString("pic2_no"));
                    servicePackage.setTitle2(obj.optString("title"));
                    try {
                        servicePackage.setPrice3(Double.valueOf(response.optString("jiltprice")));
                    } catch (Exception e) {
                        servicePackage.setPrice3(0);
                    }
                    break;
            }

        }
        if (servicePackage != null) {
            commandAdapter.setDataProvider(servicePackage);
            APPContext.logError("title------------>", "getTitle1" + servicePackage.getTitle1() + "getTitle2:" + servicePackage.getTitle2() + "getTitle3:" + servicePackage.getTitle3() +
                    "getPrice1:" + servicePackage.getPrice1() + "getPrice2:" + servicePackage.getPrice2() + "getPrice3:" + servicePackage.getPrice3());
            commandAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Rebuilds the options in server order, reusing the list after the first call. Each entry
     * copies v1 to v4 as strings, and missing keys become "". The order matters, because the timer
     * dialog's default is the middle entry.
     */
    public void parseTimerOptions(JSONObject response) {
        if (timerOptions == null) {
            timerOptions = new ArrayList();
        } else {
            timerOptions.clear();
        }
        JSONArray items = response.optJSONArray("fencan");
        JSONObject item = null;
        for (int i = 0; i < items.length(); ++i) {
            item = items.optJSONObject(i);
            Map option = new HashMap();
            option.put("v1", item.optString("v1"));
            option.put("v2", item.optString("v2"));
            option.put("v3", item.optString("v3"));
            option.put("v4", item.optString("v4"));
            timerOptions.add((HashMap) option);
        }
    }
}
