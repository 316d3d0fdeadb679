/*
 * Owns the adapter, a single BluetoothGatt and two 4096-byte ring buffers, and reports events to
 * the caller's handler as MSG_ codes. Outgoing bytes go through queueBytes into sendBuffer and
 * leave in chunks of at most 20 bytes: flushSendBuffer sends one chunk, and GattCallback calls it
 * again after each write completes. GattCallback puts incoming frames into receiveBuffer, and
 * getAvailable and readReceived take them out. The UUID strings are static, so every instance
 * shares them, and they must be set before services are discovered.
 */
package com.seldadex.xidi.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Timer;
import java.util.UUID;

/**
 * GATT管理 ，可以管理GATT数据传输等一系列基本操作  
 * 当数据发送时需要将发送的数据加入缓存中
 * 当数据接收时同样需要将接收的数据放入缓存 
 */
@SuppressLint("NewApi")
public class GattManager {
	/**
	 * Used as Message.what by GattManager, GattCallback and StopScanTask; BleHandler acts only on
	 * MSG_REQUEST_ENABLE.
	 */
	public static final int MSG_REQUEST_ENABLE = 0;//请启用
	public static final int MSG_RESERVED_1 = 1;
	public static final int MSG_RESERVED_2 = 2;
	public static final int MSG_SCAN_STOPPED = 3;//扫描停止
	public static final int MSG_CONNECTED = 4;//设备连接
	public static final int MSG_WRITE_DONE = 5;//服务写入完成
	public static final int MSG_DATA_RECEIVED = 6;//接收数据
	public static final int MSG_SERVICES_FOUND = 7;//服务找到
	public static final int MSG_CONNECTING = 8;//设备连接中
	public static final int MSG_DISCONNECTED = 9;//设备已断开
	
	BluetoothAdapter bluetoothAdapter;
	/**
	 * Read by stopScanIfRunning; StopScanTask sets it back to false.
	 */
	boolean scanning;
	Handler handler;
	String spareText = "";
	/**
	 * Hex text, without spaces, of the first and second notification parts. It is kept between
	 * callbacks so that a 14-byte part can be joined with the 6-byte part that follows.
	 */
	String responsePart1 = "";
	String responsePart2 = "";
	public static String serviceUuid = "";
	public static String writeCharUuid = "";
	public static String notifyCharUuid = "";
	public static String descriptorUuid = "";

	private BluetoothGatt gatt;
	BluetoothGattCharacteristic writeCharacteristic;
	BluetoothGattCharacteristic notifyCharacteristic;
	private Context context;
	private BluetoothGattCallback gattCallback = new GattCallback(this);//通信回调函数，来判断数据交互状态
	BluetoothAdapter.LeScanCallback scanCallback = new LeScanListener(this);//扫描设备回掉函数
	ArrayList<ScanResult> scanResults;//扫描到设备之后，所存储装入的数组
	private Timer timer;
	/**
	 * 发送缓存
	 */
	private RingBuffer sendBuffer;
	/**
	 * 接收缓存
	 */
	RingBuffer receiveBuffer;
	/**
	 * Holds the last notification, and is replaced by the joined frame once a frame is delivered.
	 */
	byte[] lastPacket;

	/**
	 * 初始化 上下文，父通信Handler
	 * @param paramContext 上下文对象
	 * @param paramHandler 父类创建的handler对象，在类中被接收
	 */
	public GattManager(Context paramContext, Handler paramHandler) {
		this.context = paramContext;
		this.handler = paramHandler;
		// One slot stays empty in each buffer, so each holds at most 4095 bytes.
		receiveBuffer = new RingBuffer(4096);
		sendBuffer = new RingBuffer(4096);
	}
	/**
	 * 蓝牙适配器,获取蓝牙管理器，获取蓝牙适配器
	 */
	public void initAdapter() {
		BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		bluetoothAdapter = bluetoothManager.getAdapter();
		scanResults = new ArrayList<ScanResult>();//设备 信息数组
	}
	/**
	 * 判断蓝牙使能   请求蓝牙使能 
	 */
	public void requestBluetoothEnable() {
		// A null adapter, which getAdapter returns on hardware without Bluetooth, is treated like
		// a disabled one; the handler decides how to prompt.
		if ((bluetoothAdapter == null) || (!bluetoothAdapter.isEnabled())) {
			Message msg = new Message();
			msg.what = MSG_REQUEST_ENABLE;
			handler.sendMessage(msg);
		}
	}
	/**
	 * 停止蓝牙扫描 
	 */
	public void stopScanIfRunning() {
		if (scanning)
			setScanActive(false);
	}
	/**
	 * 断开GATT 连接
	 */
	public void disconnectGatt() {
		if (gatt != null) {
			gatt.disconnect();
			gatt.close();
		}
	}
	public BluetoothGatt getGatt(){
		return gatt;
	}

	/**
	 * 扫描控制（当前为空实现）
	 * 
	 * @param active
	 */
	public void setScanActive(boolean active) {
	}
	/**
	 * 刷新发送队列
	 */
	public void flushSendBuffer() {
		if ((gatt != null) && (gatt.connect()) && (this.writeCharacteristic != null)) {
			int bytesInBuffer = this.sendBuffer.getCount();
			if (bytesInBuffer != 0) {
				// Example: 45 queued bytes go out as 20 now, 20 after the first write completion
				// and 5 after the second.
				int length = Math.min(bytesInBuffer, 20);//一次只能传输20
				//从发送缓存中拿数据发送
				byte[] packet = new byte[length];
				sendBuffer.read(packet, length);
				
				writeCharacteristic.setValue(packet);
				if (!gatt.writeCharacteristic(writeCharacteristic)) {
					// Refused while a write is pending: the bytes go back to the front, and the
					// next onCharacteristicWrite sends them.
					sendBuffer.readPos = (sendBuffer.readPos - length + sendBuffer.data.length) % sendBuffer.data.length;
					sendBuffer.count += length;
				}
			}
		}
	}
	/**
	 * 将发送的数据加入缓存
	 * @param data
	 * @param numBytes
	 */
	public void queueBytes(byte[] data, int numBytes) {
		sendBuffer.write(data, numBytes);
		// If a write is already pending, the flush is refused and undone, so these bytes go out on
		// a later completion.
		flushSendBuffer();
	}
	/**
	 * 发送数据
	 * @param data
	 */
	public void writeBytes(byte[] data) {
		// Writes the whole array in one operation outside the queue, so it is not split into
		// 20-byte chunks and needs services already discovered.
		this.writeCharacteristic.setValue(data);
		this.gatt.writeCharacteristic(writeCharacteristic);
	}
	/**
	 * 连接到设备
	 * @param device
	 */
	public void connect(BluetoothDevice device) {
		// autoConnect is false, so this is a direct connection attempt; all events go to
		// gattCallback.
		gatt = device.connectGatt(context, false, gattCallback);
	}
	public boolean reconnectGatt(BluetoothDevice device) {
		
		return gatt.connect();
	}
	
	public void enableNotifications() {
		// Both steps are needed: the local flag routes notifications to onCharacteristicChanged,
		// and the descriptor write asks the peripheral to send them.
		gatt.setCharacteristicNotification(notifyCharacteristic, true);
		BluetoothGattDescriptor localBluetoothGattDescriptor = notifyCharacteristic.getDescriptor(UUID.fromString(descriptorUuid));
		localBluetoothGattDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		gatt.writeDescriptor(localBluetoothGattDescriptor);
	}
	
	public String bytesToHex(byte[] param) {
		String digital = "";//获取字符数组
		char[] hex = digital.toCharArray();
		// Each byte becomes two characters followed by a space, so n bytes yield 3n characters
		// with a trailing space; callers strip the spaces.
		char[] arrayOfChar = new char[2 * param.length];
		StringBuilder sb = new StringBuilder();
		
		for (int j = 0; j < param.length; j++) {
			int index = 0xFF & param[j];//转换无符号数
			//上面的&0xFF表示只保留低8bits。例如：如果从字节中读出的值为0xFF，但由于Java的变量实质是32bits 0xFFFFFFFF，存为负数，如果不做处理很大可能会出错。
			int upper4bits = index >>> 4;//取二进制数前四位
			int lower4bits = index & 0xF;//取二进制后四位,取前四位通过转换器获取值
			arrayOfChar[j * 2] = hex[upper4bits];
			arrayOfChar[j * 2 + 1] = hex[lower4bits];
			sb.append(arrayOfChar[j * 2]);
			sb.append(arrayOfChar[j * 2 + 1]);
			sb.append(' ');
		}

		return sb.toString();
	}
	/**
	 * 十六进制字符串转换成字节数组
	 * @param s
	 */
	public byte[] parseHex(String s) {

		// Two hex characters make one byte, and with an odd length the last character is dropped.
		// Example: "A5FF" gives 0xA5 and 0xFF, stored as -91 and -1. A pair that does not parse
		// leaves 0 in its slot.
		byte[] data = new byte[s.length() /2];

		for (int i = 0; i < data.length; i++) {
			try {
				int index = i * 2;
				int v = Integer.parseInt(s.substring(index, index + 2), 16);
				byte vbps = (byte) v;
				data[i] = vbps;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}

		return data;
	}
	
    public static  byte[] hexToBytes(String hex) 
    {
        hex = hex.toUpperCase();
        // Example: "1a" is upper-cased to "1A", giving 1 << 4 | 10 = 0x1A. A trailing odd
        // character is ignored.
        int len =hex.length() / 2;
        byte[] result = new byte[len];
        char[] chars = hex.toCharArray();
        for (int i = 0; i < len; i++) 
        {
            int pos = i * 2;
            result[i] = (byte) (hexCharToByte(chars[pos]) << 4 | hexCharToByte(chars[pos + 1]));
        }
        return result;
	}
	
	
    private static byte hexCharToByte(char c) 
    {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }
    
    /**
     * 把每个字节直接转换成字符并拼接
     * @param s
     * @return
     */
	public String bytesToString(byte[] s) {
		char[] chars = new char[s.length];
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < chars.length; i++) {
			// The signed byte is widened before the cast, so bytes from 0x80 up map to chars from
			// U+FF80 to U+FFFF.
			chars[i] = (char) s[i];
			sb.append(chars[i]);

		}
		return sb.toString();
	}
	
	public String getDeviceName(){
		return gatt.getDevice().getName();
	}
	
	public byte[] getLastPacket() {
		return lastPacket;
	}
	
	public int getAvailable() {
		return receiveBuffer.getCount();
	}

	public int readReceived(byte[] data, int numBytes) {
		// Returns how many bytes were copied, which is fewer than numBytes when the buffer runs
		// empty.
		return receiveBuffer.read(data, numBytes);
	}
	
}
