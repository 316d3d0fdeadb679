/*
 * Drives the laundry tab, from picking a machine to a pick-up countdown. The user picks a machine,
 * either by typing its number (the server query goes to `startWash`) or from the recent and paired
 * list. `onResponse` then fills the package prices, confirm text and time options. A grid click in
 * `onCommandClick` sets the price and command code and checks the balance. `startOperation` then
 * authenticates through the server or reuses the stored `authCode`. `handleCommand` leads to a
 * confirm dialog or, for command 3, a time wheel, and `sendCommand` posts the machine's reply for
 * decryption. When `onMachineFrames` reports back, `setMachineState` moves to state 5, which shows
 * a countdown and later rings or vibrates through `notifyTimeUp`. Several values are static or
 * shared: `commandCode`, `stoveTime`, `responseCode`, `extraValue`, `operatingState`, `price` and
 * `APPContext.cachedValue`. They must be set by the earlier steps before the later ones read them.
 */
package com.seldadex.xidi.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.Activity_TimeAlert;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BlueToothBaseFragment;
import com.seldadex.xidi.adapter.BaseListAdapter;
import com.seldadex.xidi.adapter.CommandGridAdapter;
import com.seldadex.xidi.adapter.MachineListAdapter;
import com.seldadex.xidi.util.Preferences;
import com.seldadex.xidi.util.ServicePackage;
import com.seldadex.xidi.view.CustomAlertDialog;
import com.seldadex.xidi.view.WheelView;
import com.eg.laundry.activity.CountDownAlarmService;
import com.eg.laundry.bluetooth.BluetoothAdapterUtil;
import com.eg.laundry.types.BluetoothCommand;
import com.eg.laundry.types.LaundryMachine;
import com.eg.laundry.widget.TorusView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import model.RecentMachine;
import app.util.BluetoothHelper;
import app.util2.DateUtils;
import app.util2.NetworkUtil;
import app.inject.ViewInjector;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields such as `adapter`, `httpHelper`, `machines`, `useSpp` and `bluetoothAdapter` are not
 * declared in this class, so they come from `BlueToothBaseFragment`. The host activity must
 * implement `OnFragmentListener`.
 */
@SuppressLint("ValidFragment")
public class tab_xiyiFragment extends BlueToothBaseFragment
{

    /**
     * Circle layout holding the pick-up countdown; `setMachineState` makes it visible only in
     * state 5 and hides it in states 1, 3 and 4.
     */
    private View countdownCircleView;
    /**
     * Shows the connected machine's countdown number; `refreshConnectButton` fills it only while
     * the machine is connected and the number is above zero.
     */
    private TextView connectCountdownText;

    /**
     * Set to "MM : 00" when state 5 starts; `RemindCountdownTimer` receives this fragment and so
     * can update it.
     */
    TextView countdownRemainText;
    /**
     * Holds the most recent pick-up timer created in `startRemindCountdown`; `notifyTimeUp`
     * cancels it.
     */
    CountDownTimer countDownTimer;
    private TextView connectBlueText;
    TorusView torusView;
    private TextView countdownTipText;

    private View rootView;

    @ViewInject(R.id.xiyi_linearlayout)
    private LinearLayout linearLayout;

    @ViewInject(R.id.xiyi_linearlayout1)
    private LinearLayout listLayout;

    @ViewInject(R.id.xiyi_timerlayout)
    private LinearLayout timerLayout;

    @ViewInject(R.id.xiyi_search)
    private Button searchButton;

    @ViewInject(R.id.xiyi_scorllview)
    ScrollView scrollView;

    @ViewInject(R.id.xiyi_listview)
    private ListView listView;


    TextView freeCouponView;
    TextView restCouponView;
    private View confirmView;
    View notEnoughFundsView;
    private View reportErrorView;
    private CommandGridAdapter commandAdapter;
    OnFragmentListener listener;
    String[] machineNames;
    /**
     * Chooses the source in `getCurrentMachine`: true means `connectingMachine` (typed number),
     * false means the selected row of the machine list.
     */
    private boolean fromConnectedDevice = false;
    EditText connectEdit;
    protected APPContext appCtx;
    /**
     * Machine built from a typed number and Bluetooth address in `createMachine`. `startWash` and
     * `refreshConnectButton` set it back to null once it is disconnected.
     */
    private LaundryMachine connectingMachine = null;

    public static String pendingCmd = "";

    public static String pendingSn = "";

    /**
     * Frame sent with type 3 by `onCommandSent` after the status report.
     */
    String pendingSendData = "";

    /**
     * While 0, a machine already marked operating blocks new commands in both `onCommTimeout` and
     * `startOperation`; any other value lets them through.
     */
    public static int operatingState = 0;
    /**
     * Rows from the server's "fencan" array with keys v1 to v4. The time wheel shows v2, and a
     * chosen row puts v4 into `stoveTime`, v1 into `responseCode` and v3 into `extraValue`.
     */
    ArrayList<HashMap<String, String>> detailList;

    /**
     * 提示框
     */
    CustomAlertDialog dialog;
    private ServicePackage packageInfo;
    String popupText;
    /**
     * Minutes used for command 3; `onCommTimeout` runs it through `Integer.parseInt`, so it must
     * hold a plain integer such as "40".
     */
    public static String stoveTime = "40";
    /**
     * Sent as "resp" in `sendCommand`; `disconnectMachine` resets it to "40" and then to the
     * middle row's v1.
     */
    public static String responseCode = "40";
    public static String extraValue = "0";

    /**
     * Price of the selected command, set in `onCommandClick` from the machine's `price1` to
     * `price3` and compared there with the user's balance.
     */
    public double price = 1.0;

    int retryCount = 0;
    int selectedIndex = 0;
    int lastState = 0;

    /**
     * Binds the listener as soon as the fragment is attached, so later callbacks can use it.
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            listener = (OnFragmentListener) activity;
        } catch (ClassCastException e)
        {
            // Rethrows with the activity's name so a host that does not implement
            // `OnFragmentListener` fails with a clear message at attach time.
            throw new ClassCastException(activity.toString() + " must implement OnFragmentListener");
        }
    }

    MediaPlayer ringPlayer;
    Vibrator vibrator;
    public static String commandCode;
    public static String extraCode;

    /**
     * Inflates and initialises the views only once and reuses `rootView` on later calls, so
     * listeners, adapters and header views are not added twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.activity_tab_xiyi, null);
            // Injection must come first: `initViews` and `initBluetoothList` use `listView`,
            // `scrollView` and `searchButton`, which are set by the `@ViewInject` annotations.
            ViewInjector.inject(this, rootView);
            appCtx = APPContext.getInstance();

            initBluetooth();
            initBluetoothAdapter();
            // `initViews` runs before `initBluetoothList` so the header is added before
            // `setAdapter`; older Android versions reject `addHeaderView` once an adapter is set.
            initViews();
            initBluetoothList();
            scrollView.requestDisallowInterceptTouchEvent(true);
        }

        // A reused `rootView` may still sit in the container from an earlier `onCreateView`. A
        // view can have only one parent, so it is detached first, or adding it again would throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null)
        {
            parent.removeView(rootView);
        }
        return rootView;
    }

    String authCode = "";

    /**
     * 从缓存中删除蓝牙设备
     *
     * @param address
     */
    void removeRecentMachine(String address, int the)
    {
        List<RecentMachine> machineList = Preferences.getRecentMatchineNames(getActivity());
        ((BaseListAdapter) adapter).removeItem(the - 1);
        if (machineList != null)
        {
            for (int i = 0; i < machineList.size(); i++)
            {
                if (machineList.get(i).getDevice().getAddress().equals(address))
                {
                    machineList.remove(i);
                    break;
                }
            }
            Preferences.setRecentMachineNames1(getActivity(), machineList);
            return;
        }
    }


    /**
     * Refreshes the coupon counts and validity date each time the tab returns, then requests fresh
     * ticket data.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        restCouponView.setText(appCtx.getTicketSum());
        freeCouponView.setText(appCtx.getFreeSum());

        // The date line is shown only when a "validitytime" preference is stored; otherwise it
        // keeps its layout visibility.
        if (!isEmptyString(getPreference("validitytime")))
        {
            httpHelper.id(R.id.xiyi_date).text(getStringSafe(R.string.yxq) + ":" + getPreference("validitytime")).visible();

        }

        loadTickets();
    }

    /**
     * Sizes the list to at most its first three rows so it fits inside the scroll view. For
     * example, 5 rows of 60 px give 3 × 60 + 5 = 185 px.
     */
    public void adjustListHeight()
    {
        int totalHeight = 0;
        int count = adapter.getCount();
        if (count > 3)
        {
            count = 3;
        }

        for (int i = 0; i < count; i++)
        {
            View listItem = adapter.getView(i, null, listView);
            // `measure(0, 0)` passes unspecified specs, so each row reports its natural height
            // before layout.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = totalHeight + (5);
        listView.setLayoutParams(params);
    }

    /**
     * 点击后弹出输入框
     *
     * @param view
     */
    @OnClick(R.id.btn_xiyi_input)
    public void onInputClick(View view)
    {
        final CustomAlertDialog alertDialog = new CustomAlertDialog(getActivity()).inflateDialog();
        alertDialog.setTitle(getStringSafe(R.string.hqmf)).hideAlter().setInputHint(getStringSafe(R.string.srjh))
                .setPositiveButton(getStringSafe(R.string.qr), new XiyiMachineClickListener(this, alertDialog)) //确认
                .setNegativeButton(getStringSafe(R.string.qx), new XiyiDismissListener(this, alertDialog)) //取消
                .show();
    }


    /**
     * 根据编号获取券
     *
     * @param sn
     */
    void requestTicket(String sn)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", getPreference("uid"));
        params.put("sn", sn);

        // The loading dialog is shown only if it is not already up, so nested requests do not
        // stack dialogs.
        showLoadingDialogIfHidden("正在获取...");
        httpHelper.ajax(APPContext.indexUrl + "ticche", params, JSONObject.class, new ResultResponseHandler(tab_xiyiFragment.this));
    }

    /**
     * 初始化页面数据
     */
    private void initViews()
    {
        initConnectHeader();
        restCouponView = (TextView) rootView.findViewById(R.id.xiyi_restjuan);
        freeCouponView = (TextView) rootView.findViewById(R.id.xiyi_freejuan);

        GridView commandGrid = (GridView) rootView.findViewById(R.id.gv_command);
        commandAdapter = new CommandGridAdapter(getActivity(), this, 0);
        // Price mode makes the grid show package prices; the prices themselves arrive later
        // through `parsePackages`.
        commandAdapter.setPriceMode(true);

        commandGrid.setAdapter(commandAdapter);
        ArrayList<BluetoothCommand> commands = new ArrayList<BluetoothCommand>();
        // Commands 1, 2 and 3 match the cases in `onCommandClick`, `onCommTimeout` and
        // `sendAuthedCommand`; a new command needs a case in each.
        int[] commandInts = {1, 2, 3};
        for (int i = 0; i < commandInts.length; i++)
        {
            BluetoothCommand command = new BluetoothCommand();
            command.setCommand(commandInts[i]);
            command.setAvailable(true);
            commands.add(command);
        }

        commandAdapter.setItems(commands);
        logDebugError("commands.size+++++++++", commands.size() + "");

        confirmView = rootView.findViewById(R.id.ll_confirm);

        notEnoughFundsView = rootView.findViewById(R.id.ll_not_enough_funds);
        Button goToBuyButton = (Button) rootView.findViewById(R.id.btn_go_to_buy);
        goToBuyButton.setOnClickListener(new BuyTicketsClickListener(this));

        reportErrorView = rootView.findViewById(R.id.ll_report_error);
        Button reportErrorButton = (Button) rootView.findViewById(R.id.btn_report_error);
        reportErrorButton.setOnClickListener(new ReportErrorClickListener(this));

        countdownCircleView = rootView.findViewById(R.id.rl_countdown_circle);
        torusView = (TorusView) rootView.findViewById(R.id.torus_passed);
        torusView.setPaintColor(getColorSafe(R.color.green));
        countdownTipText = (TextView) rootView.findViewById(R.id.tv_countdown_tip);
        countdownRemainText = (TextView) rootView.findViewById(R.id.tv_countdown_remain);

        // `FocusTouchListener` receives this fragment, which lets it coordinate touches between
        // the list and the outer scroll view.
        listView.setOnTouchListener(new FocusTouchListener(this));
    }

    /**
     * Adds the connect row (number field, connect button, countdown) as the list's header, so it
     * scrolls with the machine list and takes position 0.
     */
    private void initConnectHeader()
    {
        View connectHeader = LayoutInflater.from(getActivity()).inflate(R.layout.activity_connect_blue, null);
        listView.addHeaderView(connectHeader);

        connectBlueText = (TextView) connectHeader.findViewById(R.id.tv_connect_blue);
        connectEdit = (EditText) connectHeader.findViewById(R.id.cet_connect_blue);

        connectCountdownText = (TextView) connectHeader.findViewById(R.id.tv_connect_countdown);

        connectEdit.addTextChangedListener(new DeviceNumberWatcher2(this));
        connectBlueText.setOnClickListener(new QueryClickListener(this));
    }

    /**
     * 查询设备信息
     *
     * @param id
     */
    void startWash(String id)
    {
        if (connectingMachine != null)
        {

            // Logs both connection flags, since either one counts as connected below.
            APPContext.logWarning("write_LaundryMachine---->", connectingMachine.isConnected() + "   " + connectingMachine.isBleConnected());

            if (connectingMachine.isConnected() || connectingMachine.isBleConnected())
            {
                handleDisconnect(connectingMachine);
                onMachineDisconnected(connectingMachine);
                connectingMachine = null;
                return;
            }
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", getPreference("uid"));
        params.put("st", padMachineNum(id));

        showLoadingDialog(getStringSafe(R.string.nlljz), false);
        APPContext.logError(id, params + "");
        httpHelper.ajax(APPContext.baseUrl + "washsnone", params, JSONObject.class, new DeviceQueryResponseHandler(this, id));
    }

    /**
     * 处理信息
     *
     * @param jsonObject
     */
    public void parsePackages(JSONObject jsonObject)
    {


        JSONArray array = jsonObject.optJSONArray("tulist");
        packageInfo = new ServicePackage();
        for (int i = 0; i < array.length(); i++)
        {
            JSONObject info = array.optJSONObject(i);
            switch (i)
            {
                case 0:
                    packageInfo.setPic1(info.optString("pic1"));
                    packageInfo.setPic1No(info.optString("pic1_no"));
                    packageInfo.setTitle1(info.optString("title"));
                    try
                    {
                        // A missing key makes `optString` return "", which `Double.valueOf`
                        // rejects, so the slot's price becomes 0; "2.5" becomes 2.5.
                        packageInfo.setPrice1(Double.valueOf(jsonObject.optString("washprice")));
                    } catch (Exception e)
                    {
                        packageInfo.setPrice1(0);
                    }
                    break;
                case 1:
                    packageInfo.setPic2(info.optString("pic2"));
                    packageInfo.setPic2No(info.optString("pic2_no"));
                    packageInfo.setTitle2(info.optString("title"));
                    try
                    {
                        packageInfo.setPrice2(Double.valueOf(jsonObject.optString("jiltprice")));
                    } catch (Exception e)
                    {
                        packageInfo.setPrice2(0);
                    }
                    break;
                case 2:
                    packageInfo.setPic3(info.optString("pic3"));
                    packageInfo.setPic3No(info.optString("pic3_no"));
                    packageInfo.setTitle3(info.optString("title"));
                    try
                    {
                        packageInfo.setPrice3(Double.valueOf(jsonObject.optString("toveprice")));
                    } catch (Exception e)
                    {
                        packageInfo.setPrice3(0);
                    }

                    break;
            }
        }

        if (packageInfo != null)
        {
            commandAdapter.setPriceMode(true);
            // The grid draws its titles and prices from `packageInfo`; `notifyDataSetChanged`
            // redraws the three cells.
            commandAdapter.setDataProvider(packageInfo);
            APPContext.logError("title------------>", "getTitle1" + packageInfo.getTitle1() + "getTitle2:" + packageInfo.getTitle2() + "getTitle3:" + packageInfo.getTitle3() + "getPrice1" + packageInfo.getPrice1() + "getPrice2" + packageInfo.getPrice2() + "getPrice3" + packageInfo.getPrice3());
            commandAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds `detailList` from "fencan", clearing the old rows first so repeated responses do
     * not add up. Every row keeps v1 to v4 as strings, with "" for missing keys.
     */
    public void parseDetailList(JSONObject jsonObject)
    {

        if (detailList == null)
        {
            detailList = new ArrayList<HashMap<String, String>>();
        } else
        {
            detailList.clear();
        }
        JSONArray detail = jsonObject.optJSONArray("fencan");
        for (int i = 0; i < detail.length(); i++)
        {
            JSONObject info = detail.optJSONObject(i);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("v1", info.optString("v1"));
            map.put("v2", info.optString("v2"));
            map.put("v3", info.optString("v3"));
            map.put("v4", info.optString("v4"));
            detailList.add(map);
        }
    }

    /**
     * 判断机器是否连接或者断开连接
     *
     * @param st
     *            机器名称
     * @param type
     *            蓝牙地址
     */
    void prepareMachine(String st, String type)
    {
        if (connectingMachine != null)
        {
            if (!(connectingMachine.isConnected() || connectingMachine.isBleConnected()))
            {
                createMachine(st, type);
            }
        } else
        {
            createMachine(st, type);
        }
        // Passing true makes `getCurrentMachine` return `connectingMachine` from now on.
        onMachineSelected(connectingMachine, true);
    }

    /**
     * 对connectingMachine进行赋值
     *
     * @param id
     * @param address
     */
    private void createMachine(String id, String address)
    {
        BluetoothDevice device = null;
        try
        {
            // `getRemoteDevice` throws `IllegalArgumentException` on a malformed address; the
            // exception is swallowed so `device` stays null and the user sees the toast.
            device = bluetoothAdapter.getRemoteDevice(address);
        } catch (Exception e)
        {

        }
        if (device == null)
        {
            showToastAndCheckLogin(id + "未启动！");
            return;
        }
        LaundryMachine machine = new LaundryMachine();
        machine.setDevice(device);
        machine.setName(id);
        connectingMachine = machine;
    }

    /**
     * true allows the outer scroll view to intercept touches again; false stops it so an inner
     * view keeps the gesture.
     */
    void setInterceptTouch(boolean flag)
    {
        scrollView.requestDisallowInterceptTouchEvent(!flag);
    }

    /**
     * 初始化历史蓝牙记录的 listview
     */
    private void initBluetoothList()
    {
        showView(listView);
        adapter = new MachineListAdapter(getActivity(), this);
        listView.setAdapter(adapter);


        try
        {
            // Every bonded device has its bond removed through reflection, and the same set is
            // then handed to `addRecentPairedDevices`.
            Set<BluetoothDevice> devices = BluetoothAdapterUtil.getBondedDevices();
            for (BluetoothDevice device : devices)
            {
                removeBond(device);
            }
            addRecentPairedDevices(devices);
            APPContext.logWarning("devices------->", devices.size() + "");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        listView.setOnItemClickListener(new XiyiItemClickListener(this));
        listView.setOnItemLongClickListener(new XiyiItemLongClickListener(this));
    }


    /**
     * 获取用户的优惠券信息
     */
    protected void loadTickets()
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", APPContext.getInstance().getPreference("uid"));
        httpHelper.ajax(APPContext.indexUrl + "my_ticket", params, JSONObject.class, new XiyiInfoCallback(this));
    }


    /**
     * 处理洗脱与烘干指令
     *
     * @param machine
     * @param code
     */
    private void handleCommand(LaundryMachine machine, String code)
    {
        if (machine.getCurrentCommand() == 3)
        {
            disconnectMachine(machine);
        } else
        {
            onCommTimeout(machine);
        }
    }

    /**
     * 显示确认对话框
     *
     * @param machine 洗衣机
     */
    final void onCommTimeout(LaundryMachine machine)
    {
        if (machine.isOperating() && operatingState == 0)
        {
            Toast.makeText(getActivity(), "指令已经在执行中，请耐心等候", Toast.LENGTH_SHORT).show();
        } else
        {
            // The text starts from the server's "tantxt" (`popupText`). Command 3, and commands 1
            // and 2 on type-3 machines, replace it with fixed resource strings.
            String message = popupText;
            final String suffix;
            String commandName;
            double rate;
            int command = machine.getCurrentCommand();

            if (command == 3)
            {
                message = getStringSafe(R.string.ghm);
            }
//            根据选择的指令获得时间参数
            switch (command)
            {
                case 1:
                    appCtx.getBaseRate();
                    commandName = getStringSafe(R.string.xy);
                    rate = machine.getTime1();
                    if (machine.getType() == 3)
                    {
                        message = getStringSafe(R.string.cfms);
                    }

                    break;
                case 2:
                    appCtx.getDiscountRate();
                    commandName = getStringSafe(R.string.dts);
                    rate = machine.getTime2();
                    if (machine.getType() == 3)
                    {
                        message = getStringSafe(R.string.xyyms);
                    }

                    break;
                case 3:
                    appCtx.getSurchargeRate();
                    commandName = getStringSafe(R.string.hg);
                    rate = 1;
                    break;
                default:
                    return;
            }
            // A zero time is read as 10 minutes. For example, `time1` = 0 for command 1 gives a
            // 10-minute countdown.
            if (rate == 0)
            {
                rate = 10;
            }
//      热烘单独处理
            if (command == 3)
            {
                price = machine.getPrice3();
                rate = Integer.parseInt(stoveTime);
            }
//            提醒取衣值赋值
            machine.setRemindCountDownTime((int) rate);

            StringBuilder sb = new StringBuilder();
            sb.append(",<br/>").append(commandName).append(getStringSafe(R.string.sj)).append("<font color='#2cd961'> ").append(rate).append(" </font>").append(getStringSafe(R.string.fz));

            // Command 3 and type-3 machines get no duration line; the others append one, such as
            // ",<br/>" + name + " 10.0 " + unit.
            if (commandName.equals(getStringSafe(R.string.hg)) || machine.getType() == 3)
            {
                suffix = "";
            } else
            {
                suffix = sb.toString();
            }
            final CustomAlertDialog alertDialog = new CustomAlertDialog(getActivity()).inflateDialog();
            // The countdown starts with this dialog passed in, before the dialog is shown.
            startCountdown(machine, alertDialog);
            message += "<br/>" + getStringSafe(R.string.ccxf)
                    + "<font color='#2cd961'> " + price + " </font>"
                    + getStringSafe(R.string.zxyj) + suffix;
            // Cancel cannot dismiss the dialog by itself. `XiyiMachineSelectListener` handles the
            // negative button, and `XiyiConnectListener` gets the command for the positive one.
            alertDialog.setMessage(message)
                    .setCancelable(false)
                    .setNegativeButton(getStringSafe(R.string.qx), new XiyiMachineSelectListener(this, machine, alertDialog)) //取消按钮
                    .setPositiveButton(getStringSafe(R.string.qr), new XiyiConnectListener(this, machine, command, alertDialog)) //确定按钮
                    .show();
        }
    }

    /**
     * 显示时间轮盘
     *
     * @param machine 机器
     */
    public void disconnectMachine(final LaundryMachine machine)
    {
        startCountdown(machine, (CustomAlertDialog) null);

        String[] timeVules = null;
        if (detailList != null)
        {
            timeVules = new String[detailList.size()];
            stoveTime = "40";
            responseCode = "40";
            for (int i = 0; i < detailList.size(); i++)
            {
                timeVules[i] = detailList.get(i).get("v2");
            }
        }
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.alert_timerpicker, null);
        final android.app.AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.show();
        // Layout and content are set after `show()`, because an `AlertDialog` installs its own
        // content when first shown. Width is 7/8 of the screen: 1080 px gives 945 px.
        alertDialog.getWindow().setLayout(getScreenWidth() * 7 / 8, LinearLayout.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setContentView(view);
        alertDialog.setCancelable(false);
        WheelView wheelview = (WheelView) view.findViewById(R.id.alert_wheelview);
        wheelview.setItems(Arrays.asList(timeVules));

        if (detailList != null)
        {
            wheelview.setSelection(detailList.size() / 2);
            stoveTime = detailList.get(detailList.size() / 2).get("v4");
            responseCode = detailList.get(detailList.size() / 2).get("v1");
            extraValue = detailList.get(detailList.size() / 2).get("v3");
        }

        // `XiyiWheelSelectListener` receives this fragment; a new selection replaces the middle
        // row's values.
        wheelview.setListener(new XiyiWheelSelectListener(this));
        Button confirmButton = (Button) view.findViewById(R.id.btn_finish);
        Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new XiyiCancelDialogListener(this, machine, alertDialog));
        confirmButton.setOnClickListener(new XiyiConfirmDialogListener(this, machine, alertDialog));
    }

    /**
     * Attaches the search handler first, then checks for a Bluetooth adapter; without one the user
     * gets a toast and nothing else is set up.
     */
    private void initBluetoothAdapter()
    {
        searchButton.setOnClickListener(new XiyiBluetoothCheckListener(this));
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null)
        {
            logDebugError("mBluetoothAdapter.getName()", bluetoothAdapter.getName());
        }
        if (bluetoothAdapter == null)
        {
            // Device does not support Bluetooth
            showToastAndCheckLogin("此设备不支持蓝牙传输功能！");
            return;
        }
    }


    /**
     * `removeBond` is not part of the public `BluetoothDevice` API, so it is looked up and called
     * through reflection. Any failure (missing method, security, invocation) is ignored and the
     * device stays bonded.
     */
    private void removeBond(BluetoothDevice device)
    {
        try
        {
            Method m = device.getClass().getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
        } catch (Exception e)
        {
        }
    }


    /**
     * Asks the user to turn Bluetooth on; `XiyiBluetoothEnableListener` and `XiyiCloseListener`
     * handle the two buttons.
     */
    private void showConfirmDialog()
    {
        final CustomAlertDialog alertDialog = new CustomAlertDialog(getActivity()).inflateDialog();
        alertDialog.setMessage(getStringSafe(R.string.dkly))
                .setPositiveButton(getStringSafe(R.string.dak), new XiyiBluetoothEnableListener(this, alertDialog))
                .setNegativeButton(getStringSafe(R.string.bl), new XiyiCloseListener(this, alertDialog))
                .show();
    }

    /**
     * 提交解密请求
     *
     * @param machine
     * @param response
     */
    public void sendCommand(LaundryMachine machine, final String response)
    {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", getPreference("uid"));
        params.put("decryption", response);
        params.put("cmd", APPContext.cachedValue);
        params.put("st", getMachineNum(machine));
        params.put("resp", responseCode);
        params.put("type", payType);
        APPContext.logError("params========>", params.toString());

        showLoadingDialog("正在发送指令...", false);
        httpHelper.ajax(APPContext.baseUrl + "decryption2", params, JSONObject.class, new DecryptResponseHandler(this, machine, response));
    }

    /**
     * Reports the wash status first, then sends `pendingSendData` to the machine as frame type 3;
     * a send failure is only printed.
     */
    void onCommandSent(LaundryMachine machine, String response)
    {
        onAuthFailed(machine);
        try
        {
            sendFrame(machine, pendingSendData, 3);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 上报洗衣状态
     */
    private void onAuthFailed(LaundryMachine machine)
    {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("washsn", machine.getId() + "");
        params.put("continue", machine.getRemindCountDownTime());

        httpHelper.ajax(APPContext.indexUrl + "wash_status", params, JSONObject.class, new EmptyResponseHandler(this));
    }

    /**
     * 获取当前内机
     *
     * @return 内机
     */
    final LaundryMachine getCurrentMachine()
    {
        return (fromConnectedDevice ? connectingMachine : (LaundryMachine) adapter.getItem(adapter.getCurrentFlag()));
    }

    /**
     * Acts only on the machine currently shown. It tells the command grid whether that machine has
     * a live classic or BLE link, which decides how the command cells are drawn.
     */
    private void refreshMachineView(LaundryMachine connectedMachine)
    {
        if (connectedMachine == getCurrentMachine())
        {
            commandAdapter.getItems();
            if (connectedMachine != null && (connectedMachine.isConnected() || connectedMachine.isBleConnected()))
            {
                logDebugError("updata", connectedMachine.isBleConnected() + " " + connectedMachine.isConnected());
                commandAdapter.setHasProvider(true);
                commandAdapter.notifyDataSetChanged();
            } else
            {
                commandAdapter.setHasProvider(false);
                commandAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onMachineConnecting(LaundryMachine machine)
    {
        refreshUi(machine);
    }

    @Override
    protected void prepareRecv(LaundryMachine machine)
    {
        refreshMachineView(machine);
    }

    /**
     * Re-enables the number field, clears any loading dialog and updates the grid for the machine
     * that dropped.
     */
    @Override
    protected void onMachineDisconnected(LaundryMachine machine)
    {
        enableInput();
        dismissLoadingDialog();
        refreshMachineView(machine);
    }

    /**
     * 切换当前选中的机器
     *
     * @param index
     */
    private void onTabSelected(int index)
    {
        adapter.setCurrentFlag(index);
        LaundryMachine connectedMachine = (LaundryMachine) this.getCurrentMachine();
        if (connectedMachine != null)
        {
            refreshUi(connectedMachine);
        }
    }

    /**
     * 刷新页面
     *
     * @param connectedMachine
     */
    private void refreshUi(LaundryMachine connectedMachine)
    {
        int machineType = connectedMachine.getUIType();
        if (machineType == 2)
        {
            handleCommand(connectedMachine, "");
            refreshMachineView(connectedMachine);
        } else
        {
            setMachineState(connectedMachine, connectedMachine.getUIType());

            if (machineType == 1)
            {
                refreshMachineView(connectedMachine);
            }
        }
    }

    /**
     * The machine reported ready with a fault: input is unlocked and the fault dialog disconnects
     * it.
     */
    @Override
    protected void onMachineReady(LaundryMachine machine)
    {
        enableInput();
        showFaultDialog(machine);
    }

    /**
     * Unlocks the number field and the connect button.
     */
    private void enableInput()
    {
        connectEdit.setEnabled(true);
        connectBlueText.setClickable(true);
    }

    /**
     * 设置界面显示的 view
     *
     * @param machine  洗衣机
     * @param machines 界面状态
     */
    void setMachineState(LaundryMachine machine, int machines)
    {
        machine.setUIType(machines);
        if (machines == 5)
        {
            dismissLoadingDialog();
            machine.setIsOperating(false);
            machine.setIsPayedForWash(false);
            machine.setIsPayedForDry(false);
            machine.setIsPayedForStove(false);
            resetConnectUi();
        }
        if (machine == getCurrentMachine())
        {
            switch (machines)
            {
                case 1:
                    confirmView.setVisibility(View.GONE);
                    notEnoughFundsView.setVisibility(View.GONE);
                    reportErrorView.setVisibility(View.GONE);
                    countdownCircleView.setVisibility(View.GONE);
                    listLayout.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    confirmView.setVisibility(View.GONE);
                    notEnoughFundsView.setVisibility(View.VISIBLE);
                    reportErrorView.setVisibility(View.GONE);
                    countdownCircleView.setVisibility(View.GONE);
                    machine.disconnect();
                    try
                    {
                        BluetoothHelper.removeBond(tab_xiyiFragment.class, machine.getDevice());
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    break;
                case 4:
                    confirmView.setVisibility(View.GONE);
                    notEnoughFundsView.setVisibility(View.GONE);
                    reportErrorView.setVisibility(View.VISIBLE);
                    countdownCircleView.setVisibility(View.GONE);
                    machine.disconnect();
                    onMachineDisconnected(machine);
                    try
                    {
                        BluetoothHelper.removeBond(tab_xiyiFragment.class, machine.getDevice());
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    break;
                case 5:
                    confirmView.setVisibility(View.GONE);
                    notEnoughFundsView.setVisibility(View.GONE);
                    reportErrorView.setVisibility(View.GONE);
                    listLayout.setVisibility(View.GONE);
                    countdownCircleView.setVisibility(View.VISIBLE);
                    // Scrolling is posted so it runs after the newly visible circle has been laid
                    // out.
                    countdownCircleView.post(new ScrollToBottomTask(tab_xiyiFragment.this));

                    machine.disconnect();
                    try
                    {
                        BluetoothHelper.removeBond(tab_xiyiFragment.class, machine.getDevice());
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    StringBuilder tipBuilder = new StringBuilder();
                    switch (machine.getCurrentCommand())
                    {
                        case 1:
                            tipBuilder.append(getStringSafe(R.string.xy));
                            break;
                        case 2:
                            tipBuilder.append(getStringSafe(R.string.dts));
                            break;
                        case 3:
                            tipBuilder.append(getStringSafe(R.string.hg));
                            break;
                        default:
                            break;
                    }
                    countdownTipText.setText(tipBuilder.append(getStringSafe(R.string.sysj)).toString());
                    // Shows the full minutes with zero seconds: 45 gives "45 : 00", and 125 gives
                    // "125 : 00", because %02d only pads.
                    countdownRemainText.setText(String.format("%02d : %02d", machine.getRemindCountDownTime(), 0));
                    startRemindCountdown(machine);
                    // Both an in-app timer and `CountDownAlarmService` are started with the same
                    // minutes.
                    CountDownAlarmService.startCountdown(getActivity(), machine.getRemindCountDownTime());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 当倒计时结束的时候
     */
    final void notifyTimeUp()
    {
        if (getActivity() != null)
        {
            if (countDownTimer != null)
            {
                countDownTimer.cancel();
            }
            if (getPreferenceOrDefault("ring", "1").equals("1"))
            {
                playRingtone();
            }
            if (getPreferenceOrDefault("shake", "1").equals("1"))
            {
                vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
                long[] pattern = {1000, 2000}; // OFF/ON/OFF/ON...
                // The pattern waits 1 s and vibrates 2 s; repeat index 0 loops it until
                // `onActivityResult` cancels it.
                vibrator.vibrate(pattern, 0);
            }
            if (getPreferenceOrDefault("shake", "1").equals("1") || getPreferenceOrDefault("ring", "1").equals("1"))
            {
                // The alert screen opens only if ring or shake is on; its result stops both
                // alerts.
                Intent intent = new Intent(getActivity(), Activity_TimeAlert.class);
                startActivityForResult(intent, 1);
            }
        }
    }


    /**
     * Releases any earlier player so repeated alarms do not leave players behind, then loops the
     * default ringtone.
     */
    private void playRingtone()
    {
        if (ringPlayer != null)
        {
            ringPlayer.release();
        }
        ringPlayer = MediaPlayer.create(getActivity(), RingtoneManager.getActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_RINGTONE));
        ringPlayer.setLooping(true);
        try
        {
            // `MediaPlayer.create` returns an already prepared player, so this `prepare()` can
            // throw `IllegalStateException`; the exception is caught so `start()` still runs.
            ringPlayer.prepare();
        } catch (IllegalStateException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        ringPlayer.start();
    }

    /**
     * Any result from the alert screen stops vibration and ringing. The player is only stopped
     * here and is released on the next `playRingtone`.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        if (vibrator != null)
        {
            vibrator.cancel();
        }
        if (ringPlayer != null)
        {
            ringPlayer.stop();
        }
    }

    private void resetState()
    {
    }

    /**
     * 启动提醒取衣倒计时
     *
     * @param machine
     */
    private void startRemindCountdown(LaundryMachine machine)
    {
        if (machine.getRemindCountdownTimer() == null)
        {
            int countdown = machine.getRemindCountDownTime();
            countDownTimer = new RemindCountdownTimer(tab_xiyiFragment.this, countdown * 60 * 1000, 1000, machine, countdown);
            machine.setRemindCountdownTimer(countDownTimer);
            countDownTimer.start();
        }
    }

    /**
     * Starts a command from the grid. It stores the command on the current machine (which must
     * exist), sets the command code and `price`, switches to SPP for matching device names, and
     * checks the balance before `startOperation`. Commands outside 1 to 3 return early.
     */
    @Override
    public void onCommandClick(int command)
    {
        LaundryMachine machine = this.getCurrentMachine();
        machine.setCurrentCommand(command);
        logDebugError("onCommand:", command + "");

        switch (command)
        {
            case 1:
                appCtx.getBaseRate();
                commandCode = "5753";
                // `sendCommand` later reads this value as "cmd", so it has to be set here before
                // the operation starts.
                APPContext.cachedValue = "5753";
                price = machine.getPrice1();
                break;
            case 2:
                appCtx.getDiscountRate();
                commandCode = "4459";
                APPContext.cachedValue = "4459";
                price = machine.getPrice2();
                break;
            case 3:
                appCtx.getSurchargeRate();
                commandCode = "5354";
                APPContext.cachedValue = "5354";
                price = machine.getPrice3();
                break;
            default:
                return;
        }

        //兼容spp蓝牙
        APPContext.logError("getName", "machine.getDevice().getName()" + machine.getDevice().getName() + "machine.getName" + machine.getName());

        // Some devices report no name, so the name given to the machine is used instead.
        final String name = machine.getDevice().getName() == null ? machine.getName() : machine.getDevice().getName();

        if (name.contains("EGWASH1") || name.contains("EGWASH2"))
        {
            // This path only turns SPP on; nothing here turns `useSpp` off again for a later
            // machine.
            useSpp = true;
            APPContext.logError("useSPP" + "+" + "BroadcastReceiver", useSpp + "");
            savePreference("spp", "1");
        }


        // Paid and free coupons together must cover the price. For example, 2.0 + 0.5 = 2.5 < 3.0
        // shows the insufficient-funds dialog.
        if ((appCtx.getTicketSumValue() + appCtx.getFreeSumValue()) < price)
        {
            showInsufficientFunds(machine);
        } else
        {
            try
            {
                startOperation(machine);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sends a fixed first frame (type 0), then goes on only if the gate allows: `operatingState`
     * nonzero or the machine not yet operating. An authenticated machine reuses `authCode` and
     * skips the server. Otherwise the number is posted to "click_operation1" and
     * `OperationResponseHandler` continues the flow.
     */
    final void startOperation(final LaundryMachine machine)
    {
        sendFrame(machine, "7E0000000000000000000000000000000000000D", 0);
        if (operatingState != 0 || !machine.isOperating())
        {
            if (machine.isAuthened())
            {
                dismissLoadingDialog();
                handleCommand(machine, authCode);
            } else
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", getPreference("uid"));
                params.put("st", getMachineNum(machine));

                showLoadingDialog(getStringSafe(R.string.nlljz), false);
                // Any running countdown is cancelled before the server request.
                cancelCountdown();
                httpHelper.ajax(APPContext.baseUrl + "click_operation1", params, JSONObject.class, new OperationResponseHandler(this, machine));
            }
        } else
        {
            showToastAndCheckLogin("指令已经在执行中，请耐心等候");
        }
    }


    /**
     * Maps the signal strength to a level from 0 to 4 and posts it, together with the log text,
     * network type and current time, to "logspcm". Bands are tested in order: -60 gives 4, -70
     * gives 3 (the first match, although the third band also covers it), -90 gives 1, and 0 or
     * -100 gives 0.
     */
    void uploadLog(String log, LaundryMachine machine, String action)
    {
//        显示信号
        int level = 0;
        int rssi = (int) machine.getRssi();
        if (-65 < rssi && rssi < 0)
        { // 信号最强
            level = 4;
        } else if (-75 < rssi && rssi <= -65)
        { // 信号较强
            level = 3;
        } else if (-85 < rssi && rssi <= -70)
        { // 信号一般
            level = 2;
        } else if (-99 < rssi && rssi <= -85)
        { // 信号较弱
            level = 1;
        } else
        { // 信号微弱
            level = 0;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", getPreference("uid"));
        params.put("type", action);
        params.put("los", log + "——网络类型：" + NetworkUtil.getNetworkType(getActivity()) + "——设备信号:" + level + "——操作时间：" + DateUtils.getCurrentDateTime());
        httpHelper.ajax(APPContext.baseUrl + "logspcm", params, JSONObject.class, new SilentResponseHandler(this));
    }

    /**
     * Shows the low-balance prompt, which cannot be dismissed by touching outside.
     * `DialogDismissClickListener` handles the positive button, and `ConfirmClickListener` gets
     * the machine for the negative one.
     */
    final void showInsufficientFunds(final LaundryMachine machine)
    {

        final CustomAlertDialog alertDialog = new CustomAlertDialog(getActivity()).inflateDialog();
        alertDialog.disableCancelOnTouchOutside();
        alertDialog.setMessage(getStringSafe(R.string.yebz)) //余额不足
                .setPositiveButton(getStringSafe(R.string.qcz), new DialogDismissClickListener(this, alertDialog)) //去充值
                .setNegativeButton(getStringSafe(R.string.no), new ConfirmClickListener(this, machine, alertDialog)) //否
                .show();
    }


    /**
     * 机器故障提示
     */
    private void showFaultDialog(LaundryMachine machine)
    {
        handleDisconnect(machine);
        final CustomAlertDialog alertDialog = new CustomAlertDialog(getActivity()).inflateDialog();
        alertDialog.setMessage("机器出现故障，请及时报修")
                .setNegativeButton("去报修", new ModeSwitchClickListener(this))
                .setPositiveButton("知道了", new EmptyClickListener2(this))
                .show();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Cancels and clears both timers on every known machine, so none fires into a destroyed
     * fragment, then unregisters and disables Bluetooth.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();

        for (LaundryMachine macine : machines)
        {
            if (macine.getTakenCountdownTimer() != null)
            {
                macine.getTakenCountdownTimer().cancel();
                macine.setTakenCountdownTimer(null);
            }
            if (macine.getRemindCountdownTimer() != null)
            {
                macine.getRemindCountdownTimer().cancel();
                macine.setRemindCountdownTimer(null);
            }
        }

        BluetoothAdapterUtil.unregisterAndDisable(getActivity());
    }

    /**
     * Filled by `sendAuthedCommand` from the command: 1 reads the wash flag, 2 the dry flag, 3 the
     * stove flag; `payType` is sent as "type".
     */
    boolean payedFlag;
    int payType;

    /**
     * 标记为正在操作，已认证时发送指令
     *
     * @param machine
     */
    final void beginOperating(final LaundryMachine machine)
    {
        machine.setIsOperating(true);
        adapter.resetCountdown(machine);

        try
        {
            if (machine.isAuthened())
            {
                sendAuthedCommand(machine, authCode);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sets `payType` and `payedFlag` for the current command, then posts the decryption request.
     * Any other command leaves both values from the previous call.
     */
    private void sendAuthedCommand(LaundryMachine connectedMachine, String response)
    {
        switch (connectedMachine.getCurrentCommand())
        {
            case 1:
                payType = 1;
                payedFlag = connectedMachine.isPayedForWash();
                break;
            case 2:
                payType = 2;
                payedFlag = connectedMachine.isPayedForDry();
                break;
            case 3:
                payType = 3;
                payedFlag = connectedMachine.isPayedForStove();

                break;
            default:
                break;
        }

        sendCommand(connectedMachine, response);
    }

    /**
     * Stores the machine's message as `authCode` so `startOperation` and `beginOperating` can
     * reuse it, then continues to the wheel or the confirm dialog.
     */
    @Override
    protected void onMachineMessage(LaundryMachine machine, String message)
    {
        authCode = message;
        dismissLoadingDialog();
        handleCommand(machine, message);
    }

    /**
     * Clears the list selection (-1) and the any-connected flag so rows become selectable again,
     * then refreshes the grid.
     */
    @Override
    protected void onMachineStatusChanged(LaundryMachine machine)
    {
        enableInput();

        adapter.resetCountdown(machine);
        adapter.setSelectedPosition(-1);
        adapter.setAnyConnected(false);
        refreshMachineView(machine);
    }

    /**
     * For machines other than type 3, a reply moves the screen into state 5 and starts the pick-up
     * countdown; the bytes are not inspected here.
     */
    @Override
    protected void onMachineFrames(LaundryMachine machine, byte[] result)
    {
        adapter.setSelectedPosition(-1);
        adapter.setAnyConnected(false);

        if (machine.getType() != 3)
        {
            setMachineState(machine, 5);
        }
    }

    @Override
    protected void onMachineTimeout(LaundryMachine connectedMachine)
    {
    }

    /**
     * 刷新连接按钮状态
     */
    private void refreshConnectButton(LaundryMachine machine)
    {
        if (machine.isConnected() || machine.isBleConnected())
        {
            connectBlueText.setBackgroundResource(R.drawable.btn_green_pressed_shape);
            connectBlueText.setText(getStringSafe(R.string.dk));
            connectEdit.setEnabled(false);
        } else
        {
            connectBlueText.setBackgroundResource(R.drawable.btn_green_normal_shape);
            if (machine.isConnecting())
            {
                connectEdit.setEnabled(false);
                connectBlueText.setBackgroundResource(R.drawable.btn_greenlight_shape);
            } else
            {
                onMachineDisconnected(connectingMachine);
                connectingMachine = null;
                resetConnectUi();
            }
            connectBlueText.setText(machine.isConnecting() ? getStringSafe(R.string.ljz) : getStringSafe(R.string.lj));
            connectEdit.setEnabled(!machine.isConnecting());
        }

        if ((machine.isConnected() || machine.isBleConnected()) && machine.getCountDownNumber() > 0)
        {
            connectCountdownText.setText(machine.getCountDownNumber() + "");
        } else
        {
            connectCountdownText.setText("");
        }
    }

    /**
     * Timers are cancelled even when detached, but the views are touched only while an activity
     * exists.
     */
    private void resetConnectUi()
    {
        cancelCountdown();
        cancelDiscoveryTimer();
        if (getActivity() != null)
        {
            connectCountdownText.setText("");
            connectEdit.setEnabled(false);
            connectBlueText.setBackgroundResource(R.drawable.btn_gray_normal_shape);
            connectBlueText.setText(getStringSafe(R.string.lj));
            adapter.setClickable(true);
        }
    }

    /**
     * For a typed-number machine, list clicks are locked and the header follows its state. For a
     * list machine, the header is only locked while it is connected.
     */
    @Override
    protected void refreshMachine(LaundryMachine machine)
    {
        APPContext.logError("ContentBlueEdit", "++++++++++++++");
        if (fromConnectedDevice)
        {
            adapter.setClickable(false);
            refreshConnectButton(machine);
        } else
        {
            if (machine.isConnected())
            {
                connectEdit.setEnabled(false);
                connectBlueText.setClickable(false);
            } else
            {
                enableInput();
            }
        }
    }

    /**
     * The flag is stored before delegating, so any `getCurrentMachine` lookup during or after the
     * super call uses the right source.
     */
    @Override
    public void onMachineSelected(LaundryMachine machine, boolean fromConnectedDevice)
    {
        this.fromConnectedDevice = fromConnectedDevice;
        super.onMachineSelected(machine, fromConnectedDevice);
    }


    /**
     * Handles the machine query reply: `popupText` for the confirm dialog, grid prices from
     * `parsePackages` and wheel rows from `parseDetailList`. All three must be in place before a
     * command is confirmed.
     */
    @Override
    protected void onResponse(JSONObject info)
    {

        popupText = info.optString("tantxt");
        parsePackages(info);
        parseDetailList(info);
    }


}
