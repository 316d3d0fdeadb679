/*
 * Finds laundry and stove machines over Bluetooth, connects to one over either a classic socket or
 * BLE, and runs a numbered handshake whose replies are relayed to the server for decryption.
 * Discovery results, BLE scan results and saved recent machines all pass through addWashMachine or
 * addOrUpdateMachine into the machines list shown by adapter. connectMachine picks the channel and
 * records it in useSpp, which sendFrame and sendFrameTo read to route each frame; the step number
 * travels with the frame as the machine's keyCount or as the Ble send flag. Replies arrive in
 * BluetoothHandler and go through handleFrame to the server and on to the abstract hooks that
 * subclasses implement. Each handshake step and each failure is also posted to the logspcm
 * endpoint with a signal level.
 */
package com.seldadex.xidi.activity.base;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.seldadex.xidi.activity.GlobleData;
import com.seldadex.xidi.adapter.CommandGridAdapter;
import com.seldadex.xidi.adapter.MachineListAdapter;
import com.seldadex.xidi.bluetooth.Ble;
import com.seldadex.xidi.bluetooth.ScanResult;
import com.seldadex.xidi.fragment.tab_xiyiFragment;
import com.seldadex.xidi.util.CodecUtil;
import com.seldadex.xidi.util.Preferences;
import com.seldadex.xidi.view.CustomAlertDialog;
import com.eg.laundry.bluetooth.BluetoothAdapterUtil;
import com.eg.laundry.types.LaundryMachine;
import com.eg.laundry.types.MachineFrames;

import app.util.AppUtils;
import app.util.BluetoothHelper;
import app.util2.DateUtils;
import app.util2.NetworkUtil;

import task.ConnectMachineTask;
import task.MachineReaderThread;
import task.SendCommandTask;
import task.TaskCallback;

import model.RecentMachine;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Subclasses supply the UI reactions through the abstract hooks; initBluetooth must run before
 * scanning or connecting, since it sets bluetoothAdapter and ble.
 */
@SuppressLint("NewApi") public abstract class BlueToothBaseFragment extends BaseFragment
  implements CommandGridAdapter.OnCommandClickListener, MachineListAdapter.OnMachineSelectListener, BluetoothAdapterUtil.BluetoothListener
{
  static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
  /**
   * Static, so one Ble instance is shared by every fragment of this class; it is set only when the
   * device supports BLE.
   */
  protected static Ble ble;
  public static final int requestCode = 4386;
  /**
   * Connection types handed to ConnectMachineTask: names containing EGSTOVE get typeStove, all
   * others typeWash.
   */
  static int typeStove = 0;
  static int typeWash = 1;
  CountDownTimer spareTimer;
  CountDownTimer countdownTimer;
  public Timer discoveryTimer;
  /**
   * Set from onMachineSelected and read only to label the connection mode in failure logs.
   */
  private boolean directConnect;
  Thread scanThread;
  public MachineListAdapter adapter;
  protected CommandGridAdapter commandAdapter;
  public BluetoothAdapter bluetoothAdapter;
  private Handler bluetoothHandler;
  /**
   * Backing list for adapter; each add or in-place update is followed by adapter.setItems.
   */
  protected ArrayList<LaundryMachine> machines = new ArrayList<LaundryMachine>();
  private List<LaundryMachine> cachedMachines = new ArrayList<LaundryMachine>();
  /**
   * Machines that reached a BLE link (message 4); the whole list is written to preferences each
   * time one is added.
   */
  ArrayList<LaundryMachine> recentMachines = new ArrayList<LaundryMachine>();
  /**
   * True selects the classic socket path and false the BLE path; set by connectMachine,
   * onMachineFound and the stored spp preference.
   */
  public boolean useSpp;
  /**
   * Passed to Ble and to each MachineReaderThread; see BluetoothHandler for the message codes it
   * handles.
   */
  public BluetoothHandler handler = new BluetoothHandler(this);
  /**
   * Seconds the user has to act once a BLE link is up; shown in the toast and used to size the
   * countdown timer.
   */
  protected int countdownSeconds = 60;
  /**
   * Registered for device-found and discovery-finished broadcasts in initBluetooth and
   * unregistered in onDestroy.
   */
  private final BroadcastReceiver deviceReceiver = new BluetoothScanReceiver(this);
  int scanRetries = 0;
  ArrayList<LaundryMachine> foundMachines = new ArrayList<LaundryMachine>();
  String[] tunrName = new String[3];
  public Handler mainHandler = new DiscoveryHandler(this);
  boolean discovering = false;
  /**
   * Two-second timer with one-second ticks; onDestroy cancels it.
   */
  CountDownTimer discoveryCountdown = new ScanTimeoutTimer(this, 2000L, 1000L);
  int discoveryRetries = 0;
  int discoveryMode = 0;
  ArrayList<LaundryMachine> pendingMachines = new ArrayList<LaundryMachine>();
  public BlueToothBaseFragment()
  {
	this.useSpp=false;
  }

  /**
   * Drops the link and the bond, then posts a ConnectMachineRunnable on handler so it runs after
   * the current message; reached through message 112.
   */
  private void disconnectMachine(LaundryMachine paramLaundryMachine)
  {
    paramLaundryMachine.disconnect();
    try
    {
      BluetoothHelper.removeBond(tab_xiyiFragment.class, paramLaundryMachine.getDevice());
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    this.handler.post(new ConnectMachineRunnable(this, paramLaundryMachine));
  }

  /**
   * Starts a fresh 15 s DiscoveryTimerTask, cancelling the earlier timer first so two of them
   * never run side by side through this field; dealThirdResponse stops it through
   * cancelDiscoveryTimer.
   */
  public void ensureLoadingDialog()
  {
    if (this.discoveryTimer != null)
    {
      this.discoveryTimer.cancel();
      this.discoveryTimer = null;
    }
    this.discoveryTimer = new Timer();
    this.discoveryTimer.schedule(new DiscoveryTimerTask(this), 15000L);
  }

  /**
   * Leaves the field set; a cancelled Timer cannot schedule again, so the next ensureLoadingDialog
   * builds a new one.
   */
  public void cancelDiscoveryTimer()
  {
    if (this.discoveryTimer != null)
      this.discoveryTimer.cancel();
  }

  /**
   * Sends one frame on the socket path. The previous step's timeout is cancelled first so it
   * cannot fire while this frame is outstanding, the write runs on a SendCommandTask whose result
   * goes to callback, and a new Timer is attached to the machine before the timeout is scheduled.
   * Exceptions are printed and the frame is dropped.
   */
  protected void sendBytes(LaundryMachine paramLaundryMachine, byte[] paramArrayOfByte, int paramInt)
  {
    try
    {
      paramLaundryMachine.cancelBtCommTimeoutTimer();
      SendCommandTask localSendCommandTask = new SendCommandTask(paramLaundryMachine, paramArrayOfByte, this.callback);
      Void[] arrayOfVoid = new Void[0];
      localSendCommandTask.execute(arrayOfVoid);
      paramLaundryMachine.setBtCommTimeoutTimer(new Timer());
      // only the first handshake steps are guarded by a timeout
      if ((paramLaundryMachine.getBtCommTimeoutTimer() != null) && (paramInt < 3))
        paramLaundryMachine.getBtCommTimeoutTimer().schedule(new MachinePostTask(this, paramLaundryMachine), 15000L);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Reports a communication timeout: restarts the countdown, closes the loading dialog, shows a
   * dialog asking the user to reconnect, clears the operating flag and uploads a type 2 log.
   */
  void updateMachine(LaundryMachine paramLaundryMachine)
  {
    paramLaundryMachine.cancelBtCommTimeoutTimer();
    resumeCountdown();
    dismissLoadingDialog();
    AppUtils.showDialog(getActivity(), "操作失败", "通讯超时，请断开蓝牙重连！", Integer.valueOf(-1), "知道了", null, null);
    paramLaundryMachine.setIsOperating(false);
    String mode;
    // Mode label for the log: a direct selection wins; otherwise an RSSI below -99 means the entry
    // came from the recent list, which addRecentPairedDevices loads with RSSI -290; anything else
    // was found by a scan.
    if (this.directConnect)
      mode = "——连接方式：" + "直连";
    else if (paramLaundryMachine.getRssi() < -99)
      mode = "——连接方式：" + "历史记录";
    else
      mode = "——连接方式：" + "搜索连接";
    String str = "——蓝牙连接失败原因：蓝牙通信超时3.1  " + mode + "——是否能联网：" + NetworkUtil.isOnline(getActivity()) + "——蓝牙类型：" + paramLaundryMachine.getDevice().getType();
    // Device name and address are appended inside a try; if reading them throws, a fixed note with
    // the connection name is appended instead so the log is still sent.
    try {
      str = str + "——蓝牙名称:" + paramLaundryMachine.getDevice().getName() + "——蓝牙连接名称：" + paramLaundryMachine.getName() + "——mac地址：" + paramLaundryMachine.getDevice().getAddress();
    } catch (Exception e) {
      str = str + "——蓝牙名称:蓝牙名称为空,蓝牙实际名称与连接名称不匹配！" + "——蓝牙连接名称：" + paramLaundryMachine.getName();
    }
    uploadLog(str, paramLaundryMachine, "2");
  }

  /**
   * Failure path for a frame that handleFrame rejected in message 111. Unlike updateMachine it
   * leaves the timeout timer and the loading dialog alone; it shows the same dialog, restarts the
   * countdown and uploads a type 2 log.
   */
  private void onAuthFailed(LaundryMachine paramLaundryMachine)
  {
    AppUtils.showDialog(getActivity(), "操作失败", "通讯超时，请断开蓝牙重连！", Integer.valueOf(-1), "知道了", null, null);
    resumeCountdown();
    paramLaundryMachine.setIsOperating(false);
    String mode;
    if (this.directConnect)
      mode = "连接方式：" + "直连";
    else if (paramLaundryMachine.getRssi() < -99)
      mode = "连接方式：" + "历史记录";
    else
      mode = "连接方式：" + "搜索连接";
    String str = "蓝牙连接失败原因：处理蓝牙通信解密失败等（数据丢包）3.1  " + mode + "是否能联网：" + NetworkUtil.isOnline(getActivity()) + "——蓝牙类型：" + paramLaundryMachine.getDevice().getType();
    try {
      str = str + "——蓝牙名称" + paramLaundryMachine.getDevice().getName() + "——蓝牙连接名称：" + paramLaundryMachine.getName();
    } catch (Exception e) {
      str = str + "——蓝牙名称:蓝牙名称为空,蓝牙实际名称与连接名称不匹配！" + "——蓝牙连接名称：" + paramLaundryMachine.getName();
    }
    uploadLog(str, paramLaundryMachine, "2");
  }

  /**
   * Sends handshake step paramInt given as a hex string. Step 0 clears authentication and steps 1
   * to 3 are logged to the server as type 1. On the socket path the step is stored as the
   * machine's keyCount so message 111 can dispatch the reply; on BLE it travels as the send flag
   * instead.
   */
  public void sendFrame(LaundryMachine paramLaundryMachine, String paramString, int paramInt)
  {
	  logDebugError("sendFrameT", paramString + "@" + paramInt);
    if(paramInt==0)
    	paramLaundryMachine.setAuthened(false);
    // Converted up front even though only the socket branches use the bytes.
    byte[] arrayOfByte = CodecUtil.hexToBytes(paramString.toUpperCase());
    if(paramInt==1){
		uploadLog("第一次发送：click_operation1,发送指令:" + paramString, paramLaundryMachine, "1");
    }
	else if(paramInt==2){
		uploadLog("第二次发送：decryption1,发送指令:" + paramString, paramLaundryMachine, "1");
    }
    else if (paramInt == 3){
  	  String str = "第三次发送：decryption2,发送指令:" + paramString;
  	  logDebugError("第三次发送BlueToothBaseFragment",str);
  	  uploadLog(str, paramLaundryMachine, "1");
    }
      
    APPContext.logError("useSPP",useSpp+paramLaundryMachine.getName()+"count:"+paramInt);
    // Reading the device name can throw, for example when the name is null; the catch leaves the
    // flag false so the machine is treated as non-stove.
    boolean isStove = false;
    try {
      isStove = paramLaundryMachine.getDevice().getName().contains("EGSTOVE");
    } catch (Exception e) {
    }
    boolean temp = false;
    try {
      temp = paramLaundryMachine.getDevice().getName().contains("EGSTOVE");
    } catch (Exception e) {
    }
    // SPP and stove machines use the classic socket, the rest goes over BLE
    if (!this.useSpp && !isStove && !temp)
        ble.sendDataWithFlag(paramString, paramInt);
    else if (paramInt == 0) {
			paramLaundryMachine.setKeyCount(paramInt);
    		mainHandler.postDelayed(new SendCommandRunnable(this, paramLaundryMachine, arrayOfByte, paramInt), 200L);
		}
    else if (paramInt == 1) {
			paramLaundryMachine.setKeyCount(paramInt);
    		mainHandler.postDelayed(new ResendCommandRunnable(this, paramLaundryMachine, arrayOfByte, paramInt), 400L);
		}
    else {
    		paramLaundryMachine.setKeyCount(paramInt);
    		sendBytes(paramLaundryMachine, arrayOfByte, paramInt);
		}
  }

  /**
   * Sends a frame to one machine. Step 4 places the payload between a fixed hex prefix and the
   * number from getMachineNum, so payload AB for machine EGWASH-123 becomes the prefix, then AB,
   * then 123. The channel test matches sendFrame except that a null device name is checked rather
   * than caught. When paramInt2 is 1 the machine is marked unauthenticated after the send.
   */
  public void sendFrameTo(LaundryMachine paramLaundryMachine, String paramString, int paramInt1, int paramInt2)
  {
	  if(paramInt1==4)
		  paramString = "4FA390126A557DAC027BA73F" + paramString + getMachineNum(paramLaundryMachine);
    if ((this.useSpp) || ((paramLaundryMachine.getDevice().getName() != null) && (paramLaundryMachine.getDevice().getName().contains("EGSTOVE"))))
    {
    	logDebugError("sendFrameT向指定蓝牙发送指令", paramString + "@" + paramInt1);
      paramLaundryMachine.setKeyCount(paramInt1);
      sendBytes(paramLaundryMachine, CodecUtil.hexToBytes(paramString.toUpperCase()), paramInt1);
      if (paramInt2 == 1)
    	  paramLaundryMachine.setAuthened(false);
    }
    else
    	ble.sendDataWithFlag(paramString, paramInt1);
  }

  /**
   * Handles one reply for handshake step key and returns false only when step 2 processing throws,
   * which message 111 turns into onAuthFailed. Steps 1, 3 and 4 forward the bytes to the server;
   * step 2 is logged, marked authenticated and passed to onMachineMessage. The ready check reads
   * data[9], so a frame needs at least 10 bytes.
   */
  private boolean handleFrame(LaundryMachine mac, byte[] data, int key)
  {
	  boolean open=true;
	  // Any reply stops the pending timeout armed by sendBytes or connectMachine.
	  mac.cancelBtCommTimeoutTimer();
      // frameCount only feeds the debug log.
      this.frameCount = (1 + this.frameCount);
      logDebugError("keyy55", CodecUtil.bytesToHex(data)+"#@"+frameCount);
      String machineNum = getMachineNum(mac);
      if (key == 1)
      {
    	this.dealFirstResponse(mac, data, machineNum);
      }
      else if (key == 2)
      {
        uploadLog("第二次接收到：decryption1,接收指令:" + CodecUtil.bytesToHex(data), mac, "1");
        logDebugError("handleRecvFrame", CodecUtil.bytesToHex(data)+"#@设备返回2");
      }
      else if (key == 3 || key == 4)
      {
        this.dealThirdResponse(mac, data, machineNum);
      }
      // byte 9 equal to 'R' (82) marks a ready machine
      if (key >= 3 && data[9] == 82)
      {
      	onMachineReady(mac);
      }
      else if (key == 2)
      {
        try {
			mac.setAuthened(true);
			onMachineMessage(mac, CodecUtil.bytesToHex(data));
			logDebugError("handleRecvFrame", CodecUtil.bytesToHex(data)+"#@ok");
		} catch (Exception e) {
			e.printStackTrace();
			open=false;
		}
      }
      return open;
  }
  String[] names;
  String lastName;
  String connectMode = "2";
  /**
   * Third-step reply: stops the discovery timer, clears authentication and posts the reply hex
   * with uid and machine number to decryption3; MachineAuthResponseHandler receives the answer
   * together with the raw bytes.
   */
  private void dealThirdResponse(LaundryMachine machine, byte[] data, String machinenum)
  {
	  cancelDiscoveryTimer();
	  logDebugError("DealBlueCmd2", CodecUtil.bytesToHex(data)+"#@"+"设备返回3");
	  machine.setAuthened(false);
      String str = "第三次接收到：decryption2,接收指令:"+CodecUtil.bytesToHex(data);
  	logDebugError("第三次接收BlueToothBaseFragment",str);
	uploadLog(str, machine, "1");
    Map params = new HashMap();
    params.put("uid", this.getPreference("uid"));
    params.put("decryption", CodecUtil.bytesToHex(data));
    params.put("st", machinenum);
    HttpHelper.ajax((APPContext.baseUrl+"decryption3"), params, JSONObject.class, new MachineAuthResponseHandler(this, machine, data));
  }
  String lastFrame = "";
  int frameCount = 0;
  String lastStatus = "";
  String pendingName = "";
  int connectAttempts = 0;
  /**
   * First-step reply: logs it and posts the hex with uid and machine number to decryption1;
   * KeyExchangeResponseHandler takes the server answer for this machine.
   */
  private void dealFirstResponse(LaundryMachine mac, byte[] data, String machinenum)
  {
	  uploadLog("第一次接收到：click_operation1,接收指令:" + CodecUtil.bytesToHex(data), mac, "1");
	  Map params =  new HashMap();
      params.put("uid", this.getPreference("uid"));
      params.put("decryption", CodecUtil.bytesToHex(data));
      params.put("st", machinenum);
	  String str1 = "设备返回1";
	  logDebugError("DealBlueCmd1", CodecUtil.bytesToHex(data)+"#@"+str1);
	  HttpHelper.ajax((APPContext.baseUrl+"decryption1"), params, JSONObject.class, new KeyExchangeResponseHandler(this, mac));
  }

/**
 * Uploads one log line to logspcm, appending network type, a signal level from 0 to 4 and the
 * current time; the third argument is the type field, 1 for handshake steps and 2 for failures in
 * this class.
 */
void uploadLog(String string, LaundryMachine mac, String str) {
	short rssi = mac.getRssi();
	int rl = 0;
	// First match wins: RSSI -60 gives 4, -70 gives 3, -80 gives 2, -90 gives 1, and -290 (recent
	// list) or 0 gives 0.
	if(-65<rssi&&rssi<0)
	rl=4;
	else if(-75<rssi&&rssi<=-65)
	rl=3;
	else if(-85<rssi&&rssi<=-70)
	rl=2;
	else if(-99<rssi&&rssi<=-85)
	rl=1;
	else rl=0;
	Map params = new HashMap();
	params.put("uid", getPreference("uid"));
	params.put("los", string+"——网络类型："+NetworkUtil.getNetworkType(getActivity())+"——设备信号:"+rl+"——操作时间："+DateUtils.getCurrentDateTime());
	params.put("type", str);
	APPContext.logError("params------------------->",""+params);
	HttpHelper.ajax(APPContext.baseUrl + "logspcm", params ,JSONObject.class, new EmptyResponseHandler(this));
	}

  CustomAlertDialog countdownDialog;

  /**
   * Starts the operating window for a machine. The machine receives the current countdownSeconds
   * before the field is reset to 60, and any previous timer is cancelled so only one
   * MachineCountdownTimer runs from this field; the new timer ticks every second and is also
   * stored on the machine.
   */
  public void startCountdown(LaundryMachine machine, CustomAlertDialog dialog)
  {
    machine.setCountDownNumber(this.countdownSeconds);
    this.countdownDialog = dialog;
    this.countdownSeconds = 60;
    if (this.countdownTimer != null)
    {
      this.countdownTimer.cancel();
      this.countdownTimer = null;
    }
    this.countdownTimer = new MachineCountdownTimer(this, this.countdownSeconds * 1000, 1000L, machine, dialog);
    machine.setTakenCountdownTimer(this.countdownTimer);
    this.countdownTimer.start();
  }

  public void cancelCountdown()
  {
    if (this.countdownTimer != null)
      this.countdownTimer.cancel();
  }

  /**
   * CountDownTimer.start restarts from the full duration, so this gives a fresh window rather than
   * continuing where cancelCountdown stopped.
   */
  public void resumeCountdown()
  {
    if (this.countdownTimer != null)
      this.countdownTimer.start();
  }

  @Override
  public void onCommandClick(int paramInt)
  {
  }

  /**
   * Machine number is the text after the first hyphen of the connection name, or of the device
   * name when the connection name is empty: EGWASH-00000123 gives 00000123, and a name without a
   * hyphen is returned whole.
   */
  public String getMachineNum(LaundryMachine machine)
  {
	String name;
	  if (!isEmptyString(machine.getName())) {
		  name = machine.getName();
	}
	else {
		name = machine.getDevice().getName();
	}
	int num =name.indexOf("-");
	String number;
	if (num!=-1) {
		number = name.substring(num+1,name.length());
	}
	else {
		number = name;
	}
    logDebugError("hhh", name+" "+number);
    return number;
  }

  /**
   * Strips up to the first hyphen like getMachineNum, then left-pads with zeros to eight
   * characters: EGWASH-123 gives 00000123, while a number of eight or more characters is returned
   * unchanged.
   */
  public String padMachineNum(String number)
  {
	  int num = number.indexOf("-");
	  String padded;
	  if (num!=-1) {
		  padded = number.substring(num+1,number.length());
	}
	  else {
		  padded = number;
	}
    int missing = 8 - padded.length();
    for (int i = 0; i < missing; i++)
    {
      padded = "0" + padded;
    }
    logDebugError("hhh", number+" "+padded);
    return padded;
  }

  /**
   * Prefers the device name and falls back to the connection name when the device name is empty.
   */
  public String getMachineName(LaundryMachine machine)
  {
	  if (isEmptyString(machine.getDevice().getName())) {
			return machine.getName();
	}
    return machine.getDevice().getName();
  }

  @Override
  public void onStop()
  {
    super.onStop();
    // Because ble is static, this releases the instance that every fragment of this class shares.
    if (ble != null)
      ble.release();
  }

  /**
   * A machine that is connected or connecting goes to connectMachine, which disconnects a
   * connected one and ignores one still connecting. Otherwise the machine number is sent to
   * washsnone under a loading dialog and MachineInfoResponse handles the reply.
   */
  public void fetchMachineStatus(LaundryMachine machine)
  {
    if ((machine.isConnected()) || (machine.isBleConnected()) || (machine.isConnecting()))
    {
      connectMachine(machine);
      return;
    }
    Map localMap = new HashMap();
    localMap.put("uid", getPreference("uid"));
    localMap.put("st", getMachineNum(machine));
    APPContext.logError("getData1----------->", getMachineNum(machine));
    showLoadingDialogIfHidden(getStringSafe(com.seldadex.xidi.R.string.ljz));
    HttpHelper.ajax(APPContext.baseUrl + "washsnone", localMap, JSONObject.class, new MachineInfoResponse(this, machine));
  }

  @Override
  public void onMachineSelected(LaundryMachine machine, boolean connectFlag)
  {
	// Saved first so failure logs for this attempt use it; Bluetooth is enabled only after the
	// status request has been issued.
	directConnect = connectFlag;
    logDebugError("machine", machine.getName()+machine.getDevice().getAddress());
    onMachineConnecting(machine);
    fetchMachineStatus(machine);
    if (!this.bluetoothAdapter.isEnabled())
    	enableBluetooth();
  }

  /**
   * Opens a link to a machine that is neither connected nor connecting, and disconnects one that
   * is connected. Names with EGWASH3, EGWASH4 or EGWASH5 use BLE when supported, guarded by a 10 s
   * ConnectTimeoutTask; all others, including EGSTOVE, use the socket through a ConnectMachineTask
   * cached on the machine.
   */
  public void connectMachine(LaundryMachine machine)
  {
	  if ((!machine.isConnected()) && (!machine.isBleConnected())) {
		  if (!machine.isConnecting()) {
				ConnectMachineTask localConnectBtTask;
				int type = typeWash;
				  
				// The type name comes from the device name, falling back to the connection name
				// when the read throws or yields an empty name.
				String typeString = "";
			try {
				typeString = machine.getDevice().getName();
			} catch (Exception e) {
			}
			if (isEmptyString(typeString)) {
				typeString = machine.getName();
			}
	        if (typeString.contains("EGSTOVE")){
	        	type = typeStove;
	        }
	        
	        	if ((BluetoothAdapterUtil.isBleSupported(getActivity()))&&(type == typeWash)&& (
						(typeString.contains("EGWASH3"))||(typeString.contains("EGWASH4"))||(typeString.contains("EGWASH5")))){
					APPContext.logError("ble-------------------->", "name");
					useSpp = false;
					machine.setIsConnecting(true);
					adapter.notifyDataSetChanged();
					refreshMachine(machine);
					// The timeout is armed before connectDevice, so a connect call that never
					// reports back is still followed by ConnectTimeoutTask after 10 s.
					machine.setBtCommTimeoutTimer(new Timer());
					if (machine.getBtCommTimeoutTimer() != null)
						machine.getBtCommTimeoutTimer().schedule(new ConnectTimeoutTask(this, machine), 10000L);
					ble.connectDevice(machine.getDevice());
					// The GATT and the machine are handed to Ble so BLE messages 4, 6 and 9 read
					// this machine back through ble.getMachine().
					machine.setBleGatt(ble.getGattManager().getGatt());
					ble.setMachine(machine);
			    }
			    else {
			    	// frames follow the channel chosen here (sendFrame reads useSpp)
			    	useSpp = true;
			    	localConnectBtTask = machine.getConnectBtTask();
			        if (localConnectBtTask == null)
			        {
			          ConnectionCallback localConnectionCallback  = new ConnectionCallback(this, machine);
			          localConnectBtTask = new ConnectMachineTask(machine, localConnectionCallback, ble, type, this.getActivity());
			          machine.setConnectBtTask(localConnectBtTask);
			        }
			        // A running task is left alone so repeated taps do not start a second
			        // execution.
			        if (localConnectBtTask.getStatus() != AsyncTask.Status.RUNNING){
			        	Void[] arrayOfVoid = new Void[0];
			        	localConnectBtTask.execute(arrayOfVoid);
			        }
				}
			}
	  	 }
		else{
			logDebugError("ttt", "disconnect");
			handleDisconnect(machine);
		}
	  }

  /**
   * Full teardown of a connected machine: closes the dialog and link, removes the bond, clears the
   * adapter's selection and connected flag, notifies the subclass and pauses the reader thread.
   * The thread stays on the machine so startRecvTask can resume it instead of starting another.
   */
  public void handleDisconnect(LaundryMachine paramLaundryMachine)
  {
    logDebugError("ttt", "disconnect0");
    dismissLoadingDialog();
    paramLaundryMachine.disconnect();
    try
    {
      BluetoothHelper.removeBond(tab_xiyiFragment.class, paramLaundryMachine.getDevice());
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    this.adapter.setSelectedPosition(-1);
    this.adapter.setAnyConnected(false);
    this.adapter.notifyDataSetChanged();
    refreshMachine(paramLaundryMachine);
    onMachineDisconnected(paramLaundryMachine);
    MachineReaderThread localMachineReaderThread = paramLaundryMachine.getRecvTask();
    if (localMachineReaderThread != null)
      localMachineReaderThread.pauseReading();
  }

  /**
   * Calls the prepareRecv hook before reading begins, then starts a new MachineReaderThread
   * reporting to handler, or resumes the one already stored on the machine.
   */
  public void startRecvTask(LaundryMachine machine)
  {
    this.adapter.notifyDataSetChanged();
    prepareRecv(machine);
    MachineReaderThread localMachineReaderThread = machine.getRecvTask();
    if (localMachineReaderThread == null)
    {
      localMachineReaderThread = new MachineReaderThread(machine, this.handler);
      machine.setRecvTask(localMachineReaderThread);
      localMachineReaderThread.start();
      return;
    }
    localMachineReaderThread.resumeReading();
  }

  @Override
  public void onEnabled()
  {
	  // Listener callback: once the adapter is on, a BluetoothScanTask is run.
	  logDebugError("onOpenBluetooth", "onOpenBluetooth");
    BluetoothScanTask localBluetoothScanTask = new BluetoothScanTask(this);
    Void[] arrayOfVoid = new Void[0];
    localBluetoothScanTask.execute(arrayOfVoid);
  }

  /**
   * Chooses the channel from the stored spp preference, which onMachineFound writes as 1 for
   * EGWASH1 or EGWASH2; otherwise BLE is used and a BluetoothEnableRunnable thread starts when
   * supported. Each saved recent machine is then added with RSSI -290, the value the failure logs
   * read as history. An error while loading is printed and the remaining recent entries are
   * skipped.
   */
  protected void addRecentPairedDevices(Set<BluetoothDevice> machineNames)
  {
	APPContext.logError("addRecentPairedDevices", "useSPP"+useSpp);
    if (getPreference("spp").equals("1")) {
      savePreference("spp", "1");
      useSpp =true;
	}else {
        useSpp = false;
        if (BluetoothAdapterUtil.isBleSupported(this.getActivity())){
      	  scanThread = new Thread(new BluetoothEnableRunnable(this));
			scanThread.start();
		}
    }
    try {
		List recentMachineNames = Preferences.getRecentMatchineNames(getActivity());
		if ((recentMachineNames != null)&&(recentMachineNames.size()!= 0)) {
		    for (int i = 0; i < recentMachineNames.size(); i++) {
		    	RecentMachine recent = (RecentMachine) recentMachineNames.get(i);
		    	LaundryMachine machine = new LaundryMachine();
		        machine.setName(recent.getName());
		        machine.setDevice(recent.getDevice());
		        machine.setRssi((short) -290);
		        addOrUpdateMachine(recent.getDevice(), recent.getName(), (short) -290, machine);
			}
			APPContext.logError("size------>", "recentMachineNames:"+recentMachineNames.size());
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
  }

  /**
   * Adds each bonded device through addWashMachine, using the single RSSI extra of paramIntent for
   * all of them, then refreshes the adapter.
   */
  private void addSysPairedDevices(Set<BluetoothDevice> machineNames, Intent paramIntent)
  {
	for (BluetoothDevice name : machineNames) {
        short rssi = paramIntent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI);
        LaundryMachine localLaundryMachine = new LaundryMachine();
        localLaundryMachine.setDevice(name);
        localLaundryMachine.setRssi(rssi);
        addWashMachine(localLaundryMachine);
    }
      adapter.setItems(machines);
      APPContext.logError("addSysPairedDevices", machines.size() +"");
  }

  @Override
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Request 6 rebuilds the list from bonded devices; request 22 is the enable request from
    // enableBluetooth, after which a scan with the searching dialog starts.
    if (paramInt1 == 6){
      if ((BluetoothAdapterUtil.getBondedDevices() != null) && (BluetoothAdapterUtil.getBondedDevices().size() > 0))
      {
          if (machines != null)
              machines.clear();
          addSysPairedDevices(BluetoothAdapterUtil.getBondedDevices(), null);
      }
    }
    
    if(paramInt1==22){
    	dismissLoadingDialog();
        startScan(1);
    }
  }

  @Override
  public void onDiscoveryStarted()
  {
  }

  @Override
  public void onDiscoveryFinished()
  {
    AppUtils.dismissProgressDialog();
  }

  @Override
  public void onDeviceFound(BluetoothDevice paramBluetoothDevice)
  {
    // Discovered devices go through the name and RSSI filter in addWashMachine.
    LaundryMachine localLaundryMachine = new LaundryMachine();
    localLaundryMachine.setDevice(paramBluetoothDevice);
    addWashMachine(localLaundryMachine);
  }

  @Override
  public void onBonding(BluetoothDevice paramBluetoothDevice)
  {
  }

  @Override
  public void onBonded(BluetoothDevice paramBluetoothDevice)
  {
  }

  /**
   * Admits a machine only when its RSSI is not 0 and its name (device name, else connection name)
   * contains EGWASH-, EGWASH1 or EGWASH2; for example EGWASH3-0001 is dropped here. Accepted
   * entries are copied into a new LaundryMachine and merged by addOrUpdateMachine.
   */
  public void addWashMachine(LaundryMachine paramLaundryMachine)
  {
    if (paramLaundryMachine.getRssi() != 0)
    {
      String str = null;
      logDebugError("btDeviceName----->", str);
      if (isEmptyString(paramLaundryMachine.getDevice().getName())) {
			str = paramLaundryMachine.getName();
	}
	else {
		str = paramLaundryMachine.getDevice().getName();
	}
      if (str == null)
        return;
      LaundryMachine localLaundryMachine = new LaundryMachine();
      if ((str.contains("EGWASH-")) || (str.contains("EGWASH1")) || (str.contains("EGWASH2")))
    	  addOrUpdateMachine(paramLaundryMachine.getDevice(), str, paramLaundryMachine.getRssi(), localLaundryMachine);
    }
  }

  /**
   * Fills machine from the arguments and merges it into machines. Id and number come from
   * getMachineNum, and a non-numeric number leaves them unset and only prints the error. Type is 1
   * for EGWASH names and 2 for EGSTOVE.
   */
  private void addOrUpdateMachine(BluetoothDevice device, String machineName, short rssi, LaundryMachine machine)
  {

    machine.setDevice(device);
    machine.setRssi(rssi);
    machine.setName(machineName);
    try {
	      machine.setId(Integer.parseInt(getMachineNum(machine)));
	      machine.setNum(getMachineNum(machine));
		} catch (Exception e) {
			e.printStackTrace();
		}
      if (machineName.contains("EGWASH"))
        machine.setType(1);
      else if (machineName.contains("EGSTOVE"))
        machine.setType(2);
    String machineNames = null;
	try {
		machineNames = machine.getDevice().getName();
	} catch (Exception e) {
	}
	// With a readable device name, an entry whose device name equals machineName and whose device
	// is equal is updated in place, so a recent entry found again by a scan takes the new RSSI;
	// otherwise machine is appended. Without a device name it is always appended.
	if (!isEmptyString(machineNames)){
	      for (int i = 0; i < machines.size(); i++)
	      {
	        LaundryMachine localLaundryMachine2 = new LaundryMachine();
	        localLaundryMachine2 = machines.get(i);
	        // A null device or connection name returns here without adding anything.
	        if ((machine.getDevice().getName() == null) || (machine.getName() == null))
	          return;
	        if ((!machine.getName().equals(localLaundryMachine2.getDevice().getName())) || (!machine.getDevice().equals(localLaundryMachine2.getDevice())))
	          continue;
	        localLaundryMachine2.setRssi(rssi);
	        localLaundryMachine2.setName(machineName);
	        try {
	          localLaundryMachine2.setId(Integer.parseInt(getMachineNum(localLaundryMachine2)));
	          localLaundryMachine2.setNum(getMachineNum(localLaundryMachine2));
	        } catch (Exception e) {
	          e.printStackTrace();
	        }
	        localLaundryMachine2.setDevice(device);
	        machines.set(i, localLaundryMachine2);
	        adapter.setItems(machines);
	        return;
	      }
	      machines.add(machine);
	}
	else {
		machines.add(machine);
	}
    adapter.setItems(machines);
  }

  @Override
  public void onPause()
  {
    super.onPause();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Stops discovery and the scan timer, then unregisters the receiver; unregistering a receiver
    // that was never registered throws, and the catch absorbs that.
    if (this.bluetoothAdapter != null)
      this.bluetoothAdapter.cancelDiscovery();
    if (this.discoveryCountdown != null)
      this.discoveryCountdown.cancel();
    try
    {
      getActivity().unregisterReceiver(this.deviceReceiver);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Must run before any scan or connect: registers deviceReceiver for device-found and
   * discovery-finished broadcasts, takes the default adapter and creates the shared Ble only on
   * BLE-capable devices, reporting to handler.
   */
  public void initBluetooth()
  {
    IntentFilter localIntentFilter = new IntentFilter("android.bluetooth.device.action.FOUND");
    getActivity().registerReceiver(this.deviceReceiver, localIntentFilter);
    IntentFilter finishedFilter = new IntentFilter("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
    getActivity().registerReceiver(this.deviceReceiver, finishedFilter);
    this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    this.bluetoothHandler = new com.seldadex.xidi.activity.base.BluetoothHandler(this);
    if (BluetoothAdapterUtil.isBleSupported(getActivity()))
      ble = new Ble(getActivity(), this.handler);
  }
  /**
   * Feeds the current BLE scan results through addWashMachine; it reads ble, so it applies only
   * where BLE is supported.
   */
  public void scanPairedDevices()
  {
    if (!this.bluetoothAdapter.isEnabled()) {
      enableBluetooth();
    }
    for (ScanResult localScanResult : ble.getScanResults())
    {
      LaundryMachine localLaundryMachine = new LaundryMachine();
      localLaundryMachine.setDevice(localScanResult.getDevice());
      localLaundryMachine.setRssi((short)localScanResult.getRssi());
      addWashMachine(localLaundryMachine);
    }
  }

  /**
   * If the adapter is off it is enabled and mainHandler gets message 2 on SDK 10 or lower,
   * otherwise message 1, one second later, and this call returns without discovering. Mode 1 shows
   * the searching dialog before discovery starts.
   */
  public void startScan(int paramInt)
  {
    this.discovering = false;
    this.discoveryMode = paramInt;
    if (!this.bluetoothAdapter.isEnabled())
    {
      showToastAndCheckLogin(getStringSafe(com.seldadex.xidi.R.string.zzssqing));
      enableBluetooth();
      if (Build.VERSION.SDK_INT <= 10)
    	  this.mainHandler.sendEmptyMessageDelayed(2, 1000L);
      else
    	  this.mainHandler.sendEmptyMessageDelayed(1, 1000L);
      return;
    }
    if (paramInt == 1)
    	showLoadingDialogIfHidden(getStringSafe(com.seldadex.xidi.R.string.zzss));
    this.bluetoothAdapter.startDiscovery();
  }

  /**
   * Tries to turn the adapter on directly; if that throws, asks the system with request code 22,
   * which onActivityResult answers by starting a scan.
   */
  public void enableBluetooth()
  {
    try
    {
      this.bluetoothAdapter.enable();
    }
    catch (Exception localException)
    {
      startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 22);
      APPContext.logWarning("蓝牙打开", "蓝牙打开失败");
    }
  }

  /**
   * Called for each found machine: EGWASH1 and EGWASH2 names switch to the socket path and persist
   * spp=1 for addRecentPairedDevices. On BLE devices not in socket mode a ReadyRunnable thread is
   * started. Discovery is cancelled once the loading dialog is no longer showing.
   */
  public void onMachineFound(LaundryMachine machine)
  {
    updateLoadingMessage("已搜索到：" + machine.getDevice().getName());
    if (machine.getDevice().getName().contains("EGWASH1") || machine.getDevice().getName().contains("EGWASH2")) {
		useSpp=true;
		APPContext.logError("useSPP+BroadcastReceiver", useSpp+"");
		savePreference("spp", "1");
	}
    if ((BluetoothAdapterUtil.isBleSupported(getActivity())) && (!useSpp)){
    	scanThread = new Thread(new ReadyRunnable(this));
		scanThread.start();
    }
    addWashMachine(machine);
    if (!isLoadingShowing())
      this.bluetoothAdapter.cancelDiscovery();
  }

  /**
   * Called from handleFrame when a step 3 or 4 reply carries the ready byte.
   */
  protected abstract void onMachineReady(LaundryMachine paramLaundryMachine);

  /**
   * Receives the step 2 reply hex after the machine is marked authenticated; an exception here
   * makes handleFrame return false.
   */
  protected abstract void onMachineMessage(LaundryMachine paramLaundryMachine, String paramString);

  protected abstract void onMachineFrames(LaundryMachine paramLaundryMachine, byte[] paramArrayOfByte);

  protected abstract void onResponse(JSONObject paramJSONObject);

  protected abstract void onMachineStatusChanged(LaundryMachine paramLaundryMachine);

  /**
   * Called from onMachineSelected before the status request.
   */
  protected abstract void onMachineConnecting(LaundryMachine paramLaundryMachine);

  /**
   * Called by startRecvTask before reading starts or resumes.
   */
  protected abstract void prepareRecv(LaundryMachine paramLaundryMachine);

  /**
   * Called by handleDisconnect and on BLE message 9.
   */
  protected abstract void onMachineDisconnected(LaundryMachine paramLaundryMachine);

  protected abstract void onMachineTimeout(LaundryMachine paramLaundryMachine);

  /**
   * Called after connection state changes so the subclass can redraw the machine.
   */
  protected abstract void refreshMachine(LaundryMachine paramLaundryMachine);

  /**
   * Result callback for every SendCommandTask started by sendBytes.
   */
  protected TaskCallback callback = new BlueToothCallback(this);

  /**
   * Dispatches messages from Ble and MachineReaderThread, both of which are given this handler: 4
   * when the BLE link is up, 6 for a BLE reply, 9 for BLE teardown, 111 for a batch of socket
   * frames and 112 for disconnect.
   */
  public class BluetoothHandler extends Handler
  {
    /**
     * Same instance as the enclosing fragment when created by the handler field.
     */
    private BlueToothBaseFragment fragment;

    public BluetoothHandler(BlueToothBaseFragment fragment)
    {
      this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message paramMessage)
    {
      APPContext.logWarning("myhandler", paramMessage.what+"");
      switch (paramMessage.what)
      {
      // BLE link is up. It is ignored while an operation is in progress. Otherwise the countdown
      // starts only for ustype 6, which is also the default, and the machine is saved to the
      // recent list and preferences.
      case 4:
      {
        LaundryMachine machine = ble.getMachine();
        if (!machine.isOperating()) {
          machine.cancelBtCommTimeoutTimer();
          machine.setBleConnected(true);
          machine.setIsConnecting(false);
          ble.setMachine(machine);
          BlueToothBaseFragment.this.adapter.notifyDataSetChanged();
          BlueToothBaseFragment.this.refreshMachine(machine);
          BlueToothBaseFragment.this.logDebugError("ttt", "ble disconnect");
          GlobleData.ensureProgressDialog();
          if (BlueToothBaseFragment.this.appContext.getSharedPreferences("ajlog", Context.MODE_PRIVATE).getInt("ustype", 6) == 6) {
            Toast.makeText(BlueToothBaseFragment.this.getActivity(), "请在"+ BlueToothBaseFragment.this.countdownSeconds +"秒内进行操作，逾期设备将自动断开", Toast.LENGTH_LONG).show();
            BlueToothBaseFragment.this.startCountdown(machine, BlueToothBaseFragment.this.countdownDialog);
          }
          BlueToothBaseFragment.this.startRecvTask(machine);
          BlueToothBaseFragment.this.recentMachines.add(machine);
          BlueToothBaseFragment.this.savePreference("num", BlueToothBaseFragment.this.getMachineNum(machine));
          BlueToothBaseFragment.this.savePreference("time", DateUtils.formatDateTime(new Date()));
          Preferences.setRecentMachineNames(BlueToothBaseFragment.this.getActivity(), BlueToothBaseFragment.this.recentMachines);
        }
        break;
      }
      case 6:
        try
        {
          // The Ble send flag serves as the step number, the same value sendFrame passed to
          // sendDataWithFlag; reads of any other length are ignored.
          String temp = ble.readResponse();
          LaundryMachine machine = ble.getMachine();
          // a complete response frame is 20 bytes in hex
          if (temp.length()==40) {
            fragment.handleFrame(machine, CodecUtil.hexToBytes(temp), ble.getSendFlag());
          }
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
        break;
      case 9:
      {
        // Tears down the machine Ble holds: clears connecting, drops the link and bond, then
        // notifies the list and subclass; unlike handleDisconnect it leaves the adapter selection
        // and reader thread as they are.
        LaundryMachine machine = ble.getMachine();
        machine.setIsConnecting(false);
        machine.disconnect();
        try
        {
          BluetoothHelper.removeBond(tab_xiyiFragment.class, machine.getDevice());
        }
        catch (Exception localException2)
        {
          localException2.printStackTrace();
        }
        BlueToothBaseFragment.this.adapter.notifyDataSetChanged();
        BlueToothBaseFragment.this.onMachineDisconnected(machine);
        BlueToothBaseFragment.this.refreshMachine(machine);
        break;
      }
      case 111:
      {
        // Each frame is handled with the keyCount set by the last sendFrame or sendFrameTo; a
        // false result reports an authentication failure, and an exception on one frame is printed
        // without stopping the rest.
        MachineFrames localObject = (MachineFrames)paramMessage.obj;
        LaundryMachine localLaundryMachine = localObject.getMachine();
        ArrayList localArrayList = localObject.getFrames();
        for (int i = 0; i < localArrayList.size(); i++)
          try
          {
            if (!fragment.handleFrame(localLaundryMachine, (byte[])localArrayList.get(i), localLaundryMachine.getKeyCount()))
              fragment.onAuthFailed(localLaundryMachine);
          }
          catch (Exception localException1)
          {
            localException1.printStackTrace();
          }
        break;
      }
      case 112:
        // Drops the link and bond, then posts a ConnectMachineRunnable for the same machine.
        fragment.disconnectMachine((LaundryMachine)paramMessage.obj);
        break;
      default:
        break;
      }
    }
  }
}
