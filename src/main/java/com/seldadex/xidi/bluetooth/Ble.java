/*
 * Wraps a GattManager for one Bluetooth LE washer link. The caller builds it with a context and a
 * handler that receives GattManager's MSG_ codes, picks service and characteristic UUIDs from the
 * device name, and then connects. Commands go out as hex strings through sendData or
 * sendDataWithFlag into the 20-byte write queue. readResponse drains whatever the notification
 * callback has placed in the receive buffer, and sentCount and receivedCount keep running byte
 * totals across both paths.
 */
package com.seldadex.xidi.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.eg.laundry.types.LaundryMachine;

import java.util.ArrayList;

public class Ble extends Activity {
	/**当前使用的设备参数*/
	public com.eg.laundry.types.LaundryMachine machine;
	private Handler handler = new BleHandler(this);
	
	public LaundryMachine getMachine() {
		return machine;
	}

	public void setMachine(LaundryMachine machine) {
		this.machine = machine;
	}

	/**蓝牙设备  上下文*/
	public Context context;

	/**通信管理*/
	public GattManager gattManager;

	/**
	 * Rebuilt on every readResponse call, so it holds only the latest response.
	 */
	public StringBuilder responseBuilder;
	/** 指令数*/
	public int sendFlag;
    public long receivedCount;
    public long sentCount;
    
	/**
	 * 创建蓝牙设备对象 
	 * @param context
	 * @param myHandler
	 */
	public Ble(Context context,Handler myHandler){
		this.context = context;
		// GattManager posts its messages, including MSG_REQUEST_ENABLE, to the caller's myHandler.
		gattManager = new GattManager(this.context, myHandler);//创建通信管理
		// This must run before any scan or connection, because it creates the scanResults list
		// that the callbacks clear and fill.
		gattManager.initAdapter();//获取蓝牙适配器
		responseBuilder = new StringBuilder();
		receivedCount = 0;
        sentCount = 0;
	}
	
	/**
	 * 发送指令给蓝牙模块
	 * @param str
	 */
	public void sendData(String str) {
		//把发送的十六进制字符串 转换成字节数组
		byte[] valueRectData = this.gattManager.parseHex(str);
		//加入到发送队列
		this.sentCount += valueRectData.length;
		// The count is of parsed bytes, not hex characters, so "A5FF" adds 2. queueBytes sends at
		// once when the link is idle; otherwise the bytes wait for the next write completion.
		this.gattManager.queueBytes(valueRectData, valueRectData.length);
		Log.e("", str+"!0");
	}
	/**
	 * 发送指令给蓝牙模块
	 * @param CurLen
	 * @param sendFlag
	 */
	public void sendDataWithFlag(String CurLen, int sendFlag) {
		// Kept so that readResponse's log and getSendFlag can tell which command the next reply
		// answers.
		this.sendFlag = sendFlag;
		//把发送的十六进制字符串 转换成字节数组
		byte[] dataToSend = gattManager.parseHex(CurLen);
		//加入到发送队列
		sentCount += dataToSend.length;
		gattManager.queueBytes(dataToSend, dataToSend.length);
		Log.e("", CurLen+" #send"+sendFlag);
	}
	
	public int getSendFlag() {
		return sendFlag;
	}

	/**
	 * 从蓝牙模块设备读取数据
	 * @return 去掉空格的十六进制字符串
	 */
	public String readResponse() {
		responseBuilder = new StringBuilder();
		// Takes everything buffered at this moment; when nothing is pending, byteCount is 0 and
		// the method returns an empty string.
		int byteCount = gattManager.getAvailable();
		receivedCount += byteCount;
		byte[] rawBytes = new byte[byteCount];
		gattManager.readReceived(rawBytes, byteCount);
		String response = gattManager.bytesToHex(rawBytes);
		responseBuilder.append(response);
		Log.e("", responseBuilder.toString().replace(" ", "") + "" + sendFlag);
		// bytesToHex separates bytes with spaces, so stripping them leaves two characters per
		// byte.
		return responseBuilder.toString().replace(" ", "");
	}
	
	/**
	 * 连接蓝牙设备
	 * @param device
	 */
	public void connectDevice(BluetoothDevice device) {
		//根据不同的设备 设置不同的UUID
		Log.i("aaa", device.getName()+"");
		// UUIDs must be in place before connect, because onServicesDiscovered reads them from
		// GattManager's static fields. EGWASH4 and EGWASH5 get a separate notify characteristic;
		// other names use one characteristic for both directions.
		if(device.getName().contains("EGWASH4")){
			this.setUuids("","", "");
		}else if(device.getName().contains("EGWASH5")){
			this.setUuids("","", "");
		}else if(device.getName().contains("EGWASH3")){
			this.setUuids("", "");
		}else{
			this.setUuids("", "");
		}
		//连接设备 返回设备连接状态对象
		gattManager.connect(device);
	}
	/**
	 *再次连接设备 
	 */
	public boolean reconnect(BluetoothDevice device){
		// connectDevice must have run first, because this calls connect on the gatt it stored.
		return gattManager.reconnectGatt(device);
	}
	/**
	 * 扫描
	 * @param scanState
	 */
	public void setScanActive(Boolean scanState) {
		gattManager.setScanActive(scanState);
	}

	public ArrayList<ScanResult> getScanResults() {
		// Returns the live list, not a copy; LeScanListener appends to it and GattCallback clears
		// it on connection changes.
		return gattManager.scanResults;
	}
	
	/**
	 * These static fields are shared by every GattManager, so the last call wins for all
	 * connections.
	 */
	public void setUuids(String ServiceUUID, String CharacteristicUUID) {
		GattManager.serviceUuid = ServiceUUID;
		GattManager.writeCharUuid = CharacteristicUUID;//写入特征字
		GattManager.notifyCharUuid = CharacteristicUUID;
	}
	public void setUuids(String ServiceUUID, String CharacteristicUUID,String notifyUUID) {
		GattManager.serviceUuid = ServiceUUID;
		GattManager.writeCharUuid = CharacteristicUUID;
		GattManager.notifyCharUuid = notifyUUID;
	}
	
	
	public void checkBluetoothEnabled() {
		gattManager.requestBluetoothEnable();
	}
	
	/**
	 * Stops any scan before tearing down the link; onStop calls this, and onResume re-checks that
	 * Bluetooth is enabled.
	 */
	public void release() {
		gattManager.stopScanIfRunning();
		gattManager.disconnectGatt();
	}
	@Override
	protected void onResume() {
		super.onResume();
		checkBluetoothEnabled();
	}

	@Override
	protected void onStop() {
		super.onStop();
		release();
	}
	public GattManager getGattManager() {
		return gattManager;
	}
	
}
