/*
 * Keeps the state the app tracks for one laundry machine: identity and type, a Classic Bluetooth
 * socket and a BLE GATT handle, connection and authentication flags, payment flags, prices and
 * times, and the timers and tasks attached to it. Nearly every member is a plain getter or setter
 * with no checks; the logic sits in the connection queries, the two disconnect methods and
 * cancelBtCommTimeoutTimer. Connection state has two sources: isConnected() tests only for a
 * stored socket, while isBleConnected() needs both a GATT handle and the bleConnected flag, so
 * callers must set both through setBleGatt and setBleConnected.
 */
package com.eg.laundry.types;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothSocket;
import android.os.CountDownTimer;

import task.ConnectMachineTask;
import task.MachineReaderThread;

import com.eg.laundry.bluetooth.BluetoothProtocol;

import java.util.Timer;

public class LaundryMachine {
	
	/**
	 * The EQUIP_TYPE values are stored in mType, and the constructor picks the washing machine
	 * type, so getType returns 1 until setType is called.
	 */
	public static final int EQUIP_TYPE_WASHING_MACHINE = 1;
	public static final int EQUIP_TYPE_STOVING_MATCHINE = 2;
	public static final int UI_TYPE_NORMAL = 1;
	public static final int UI_TYPE_CONFIRM = 2;
	public static final int UI_TYPE_NOT_ENOUGH_FUND = 3;
	public static final int UI_TYPE_REPORT_ERROR = 4;
	public static final int UI_TYPE_COUNTDOWN = 5;
	private MachineReaderThread mRecvTask;
	/**
	 * mProtocol is public and is created once in the constructor, so each machine owns its own
	 * BluetoothProtocol instance and callers reach it directly without a getter.
	 */
	public BluetoothProtocol mProtocol;
	private int mType;
	private int mId;
	private String mName;
	private BluetoothDevice mDevice;
	private String mReName;
	private BluetoothSocket mSocket;
	private BluetoothGatt mBluetoothGatt;
	private ConnectMachineTask mConnectBtTask;
	private CountDownTimer mTakenCountDownTimer;
	private CountDownTimer mRemindCountDownTimer;
	private int mCountDownNumber;
	private int mCurrentCommand;
	private int mCurrentUIType = UI_TYPE_NORMAL;
	private int mRemindCountDownTime;
	/**
	 * mAuthened starts false, and disconnect() resets it to false together with bleConnected and
	 * mIsOperating.
	 */
	private boolean mAuthened;
	private boolean mIsConnecting;
	private boolean mIsOperating = false;
	/**
	 * The three payment flags are independent, and nothing in this class clears them, including
	 * disconnect().
	 */
	private boolean mIsPayedForWash;
	private boolean mIsPayedForDry;
	private boolean mIsPayedForStove;
	private double mConsumeTickets;
	private Timer mBtCommTimeoutTimer;

	public LaundryMachine() {
		mType = EQUIP_TYPE_WASHING_MACHINE;
		mProtocol = new BluetoothProtocol();
	}
	
	/**
	 * count is read and written only through getKeyCount and setKeyCount. getSendCount returns the
	 * separate sendCount field declared further down.
	 */
	private int count = 0;
	public double getSendCount() {
		return sendCount;
	}
	
	private int manchine_time = 0;
	
	public int getManchine_time() {
		return manchine_time;
	}

	public void setManchine_time(int time) {
		this.manchine_time = time;
	}
	
	public void setSendCount(double sendCount) {
		this.sendCount = sendCount;
	}

	/**
	 * A new machine reports sendCount 0 and recvCount 1, and only the two setters change them.
	 */
	private double sendCount = 0, recvCount = 1;


	public double getRecvCount() {
		return recvCount;
	}

	public void setRecvCount(double recvCount) {
		this.recvCount = recvCount;
	}

	/**
	 * All three prices start at 1, while time1 to time3 start at 0.0. The setters accept any
	 * value, including zero or negative ones.
	 */
	private double price1 = 1;
	private double price2 = 1;
	private double price3 = 1;

	public double getPrice1() {
		return price1;
	}

	public void setPrice1(double price1) {
		this.price1 = price1;
	}

	public double getPrice2() {
		return price2;
	}

	public void setPrice2(double price2) {
		this.price2 = price2;
	}

	public double getPrice3() {
		return price3;
	}

	public void setPrice3(double price3) {
		this.price3 = price3;
	}

	public double getTime1() {
		return time1;
	}

	public void setTime1(double time1) {
		this.time1 = time1;
	}

	public double getTime2() {
		return time2;
	}

	public void setTime2(double time2) {
		this.time2 = time2;
	}

	public double getTime3() {
		return time3;
	}

	public void setTime3(double time3) {
		this.time3 = time3;
	}

	private double time1;
	private double time2;
	private double time3;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	private String num;

	public int getKeyCount() {
		return count;
	}

	public void setKeyCount(int count) {
		this.count = count;
	}
	
	/**
	 * rssi holds whatever the last setRssi call passed; this class never reads it from mDevice.
	 */
	private short rssi;

	public short getRssi() {
		return rssi;
	}

	public void setRssi(short rssi) {
		this.rssi = rssi;
	}

	public int getType() {
		return mType;
	}

	public void setType(int type) {
		mType = type;
	}

	public int getId() {
		return mId;
	}

	public void setId(int id) {
		mId = id;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public BluetoothDevice getDevice() {
		return mDevice;
	}

	public void setDevice(BluetoothDevice device) {
		mDevice = device;
	}
	
	/**
	 * This reports Classic socket state only. It is true as soon as setSocket stores a non-null
	 * socket, and it is not checked again whether that socket is still open. It becomes false only
	 * when the socket is cleared.
	 */
	public boolean isConnected() {
		if (mSocket != null) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * This reports the same BLE state as isBleConnected() and does not start a connection.
	 */
	public boolean isConnected(int i) {
		return isBleConnected();
	}
	
	/**
	 * bleConnected is written only by setBleConnected and by disconnect(), which resets it to
	 * false.
	 */
	private boolean bleConnected = false;
	
	/**
	 * Returns true unconditionally and reads no field, unlike isConnected() and isBleConnected().
	 */
	public boolean Connected() {
		return true;
	}

	public boolean isAuthened() {
		return mAuthened;
	}

	public void setAuthened(boolean auth) {
		mAuthened = auth;
	}
	
	public void setBleGatt(BluetoothGatt gatt) {
		mBluetoothGatt = gatt;
	}
	
	/**
	 * Both conditions are required. A stored handle with the flag false yields false, and so does
	 * the flag true with no handle. For example, after setBleGatt(null) and setBleConnected(true),
	 * the result is false.
	 */
	public boolean isBleConnected() {
		if (mBluetoothGatt != null && bleConnected) {
			return bleConnected;
		}
		else {
			return false;
		}
	}
	
	public void setBleConnected(boolean connected) {
		this.bleConnected = connected;
	}
	
	public void setSocket(BluetoothSocket socket) {
		mSocket = socket;
	}
	
	public BluetoothSocket getSocket() {
		return mSocket;
	}
	
	public void setIsConnecting(boolean connecting) {
		mIsConnecting = connecting;
	}
	
	public boolean isConnecting() {
		return mIsConnecting;
	}

	/**
	 * Flags are reset and the socket is closed while holding mDevice's monitor, so mDevice must be
	 * non-null. If close() throws, the error is only logged and mSocket stays set. GATT teardown
	 * runs outside the lock whenever a handle is set; after that the handle is
	 * cleared.
	 */
	public void disconnect() {
		
		synchronized (mDevice) {
			setIsOperating(false);
			setBleConnected(false);
			mAuthened = false;
			try {
				if (mSocket != null) {
					mSocket.close();
					mSocket = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (mBluetoothGatt != null) {
			mBluetoothGatt.disconnect();
			mBluetoothGatt.close();
			mBluetoothGatt = null;
		}
	}
	
	/**
	 * Closes the GATT connection but, unlike disconnect(), keeps the mBluetoothGatt reference and
	 * leaves bleConnected, mAuthened, mIsOperating and the socket as they were. If the flag was
	 * true, isBleConnected can still return true afterwards.
	 */
	public void disconnect(int i) {
		if (mBluetoothGatt != null) {
			mBluetoothGatt.disconnect();
			mBluetoothGatt.close();
		}
		
	}
	
	public void setConnectBtTask(ConnectMachineTask task) {
		mConnectBtTask = task;
	}
	
	public ConnectMachineTask getConnectBtTask() {
		return mConnectBtTask;
	}
	
	public void setTakenCountdownTimer(CountDownTimer timer) {
		mTakenCountDownTimer = timer;
	}
	
	public CountDownTimer getTakenCountdownTimer() {
		return mTakenCountDownTimer;
	}
	
	public void setRemindCountdownTimer(CountDownTimer timer) {
		mRemindCountDownTimer = timer;
	}
	
	public CountDownTimer getRemindCountdownTimer() {
		return mRemindCountDownTimer;
	}
	
	public void setCountDownNumber(int n) {
		mCountDownNumber = n;
	}
	
	public synchronized int getCountDownNumber() {
		return mCountDownNumber;
	}
	
	public void setCurrentCommand(int command) {
		mCurrentCommand = command;
	}
	
	public int getCurrentCommand() {
		return mCurrentCommand;
	}
	
	public void setUIType(int type) {
		mCurrentUIType = type;
	}
	
	public int getUIType() {
		return mCurrentUIType;
	}
	
	public void setConsumeTickets(double tickets) {
		mConsumeTickets = tickets;
	}
	
	public double getConsumeTickets() {
		return mConsumeTickets;
	}
	
	public void setIsOperating(boolean isOperating) {
		mIsOperating = isOperating;
	}
	
	public boolean isOperating() {
		return mIsOperating;
	}
	
	public void setIsPayedForWash(boolean isPayed) {
		mIsPayedForWash = isPayed;
	}
	
	public boolean isPayedForWash() {
		return mIsPayedForWash;
	}
	
	public void setIsPayedForDry(boolean isPayed) {
		mIsPayedForDry = isPayed;
	}
	
	public boolean isPayedForDry() {
		return mIsPayedForDry;
	}
	
	public void setIsPayedForStove(boolean isPayed) {
		mIsPayedForStove = isPayed;
	}
	
	public boolean isPayedForStove() {
		return mIsPayedForStove;
	}
	
	public void setRemindCountDownTime(int time) {
		mRemindCountDownTime = time;
	}
	
	public int getRemindCountDownTime() {
		return mRemindCountDownTime;
	}

	public void setRename(String name) {
		mReName = name;
	}

	public String getRename() {
		return mReName;
	}
	
	public MachineReaderThread getRecvTask() {
		return mRecvTask;
	}
	
	public void setRecvTask(MachineReaderThread task) {
		mRecvTask = task;
	}
	
	public void setBtCommTimeoutTimer(Timer timer) {
		mBtCommTimeoutTimer = timer;
	}
	
	public Timer getBtCommTimeoutTimer() {
		return mBtCommTimeoutTimer;
	}
	
	/**
	 * Cancels and clears the timer. A repeated call, or a call with no timer set, does nothing,
	 * and a new timer must be given through setBtCommTimeoutTimer before one is active again.
	 */
	public void cancelBtCommTimeoutTimer() {
		if(mBtCommTimeoutTimer != null) {
			mBtCommTimeoutTimer.cancel();
			mBtCommTimeoutTimer = null;
		}
	}
}
