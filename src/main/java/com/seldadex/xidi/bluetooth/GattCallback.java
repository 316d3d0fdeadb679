/*
 * Turns Android GATT callbacks into the handler messages defined in GattManager and updates the
 * manager's shared fields. A connection change clears the scan list and starts service discovery.
 * Discovery looks up the write and notify characteristics from GattManager's static UUIDs and
 * enables notifications. Notifications are reassembled into frames in the receive buffer, and each
 * write completion pulls the next chunk from the send queue.
 */
package com.seldadex.xidi.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Message;
import android.util.Log;

import java.util.UUID;

class GattCallback extends BluetoothGattCallback {

	final GattManager manager;

	GattCallback(GattManager helper) {
		this.manager = helper;
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

		Log.i("aaa", status+" "+newState+" "+gatt.getDevice());
		// The CONNECTING test comes first and ignores status. CONNECTED needs GATT_SUCCESS. Any
		// failing status, or a disconnecting or disconnected state, falls to the last branch.
		if (newState == BluetoothProfile.STATE_CONNECTING) {// 连接中
			Message msg = new Message();
			msg.what = GattManager.MSG_CONNECTING;
			manager.handler.sendMessage(msg);
			Log.i("aaa", "DEVICE_CONNECTING");
			manager.scanResults.clear();
			gatt.discoverServices();

		} else if ((status == BluetoothGatt.GATT_SUCCESS) && (newState == BluetoothProfile.STATE_CONNECTED)) {//已连接
			Message msg = new Message();
			msg.what = GattManager.MSG_CONNECTED;
			Log.i("aaa", "STATE_CONNECTED");
			manager.handler.sendMessage(msg);
			manager.scanResults.clear();
			gatt.discoverServices();

		} else if ((status != BluetoothGatt.GATT_SUCCESS) || (newState == BluetoothProfile.STATE_DISCONNECTING)|| (newState == BluetoothProfile.STATE_DISCONNECTED)) {
			Message msg = new Message();
			msg.what = GattManager.MSG_DISCONNECTED;
			manager.handler.sendMessage(msg);
			Log.i("aaa", "STATE_DISCONNECTED");
			manager.scanResults.clear();
			gatt.discoverServices();
		}

	}

	@Override
	public void onCharacteristicRead(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, int status) {
		byte[] value = characteristic.getValue();
		Log.e("hhh", manager.bytesToHex(value));

	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic) {

		Log.i("hhh", manager.bytesToHex(characteristic.getValue()) + "");
		if (characteristic != null) {
			// Frames arrive either as one 20-byte notification or as a 14-byte part followed by a
			// 6-byte part. Example: 14 bytes are kept as 28 hex characters in responsePart1 and
			// nothing is delivered; a following 6-byte packet adds 12 characters, and the
			// 40-character join becomes 20 bytes in the receive buffer. Packets shorter than 5
			// bytes are ignored, and any other length of 5 or more redelivers the stored parts.
			manager.lastPacket = characteristic.getValue();
				if ((manager.lastPacket.length >=5 )) {
					if (manager.lastPacket.length == 14) {
						manager.responsePart1 = manager.bytesToHex(manager.lastPacket).replace(" ", "");

					}else {
						if (manager.lastPacket.length == 6) {
							manager.responsePart2 = manager.bytesToHex(manager.lastPacket).replace(" ", "");
						}
						if (manager.lastPacket.length == 20) {
							manager.responsePart1 = manager.bytesToHex(manager.lastPacket).replace(" ", "");
							manager.responsePart2 = "";
						}
						// lastPacket ends up holding the whole frame, which is what getLastPacket
						// returns.
						manager.lastPacket = GattManager.hexToBytes(manager.responsePart1+manager.responsePart2);
						manager.receiveBuffer.write(manager.lastPacket, manager.lastPacket.length);
						
						Message msg = new Message();
						msg.what = GattManager.MSG_DATA_RECEIVED;
						manager.handler.sendMessage(msg);

					}
				}

			
		}

	}

	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, int status) {

		if (status == BluetoothGatt.GATT_SUCCESS) {
			Message msg = new Message();
			msg.what = GattManager.MSG_WRITE_DONE;
			manager.handler.sendMessage(msg);
		}
		// Runs whatever the status, so the send queue keeps draining one 20-byte chunk per
		// completion.
		manager.flushSendBuffer();//一次写入完成，发送下一个

	}
	/**
	 * 设置相关特征字
	 * 
	 * @param ServiceUUID
	 *            服务UUID
	 * @param CharacteristicUUID
	 *            特征UUID
	 * @param DesCriptorUuid
	 *            通知特征UUID
	 */
	public void setUuids(String ServiceUUID, String CharacteristicUUID,
			String DesCriptorUuid) {

		// The third argument goes to notifyCharUuid; descriptorUuid, which enableNotifications
		// reads, is left unchanged.
		GattManager.serviceUuid = ServiceUUID;
		GattManager.writeCharUuid = CharacteristicUUID;
		GattManager.notifyCharUuid = DesCriptorUuid;
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {

		if (status == BluetoothGatt.GATT_SUCCESS) {
			BluetoothGattService localBluetoothGattService = gatt.getService(UUID.fromString(GattManager.serviceUuid));//得到指定uuid的服务
			// Both characteristics must be set before enableNotifications, which uses
			// notifyCharacteristic. flushSendBuffer sends nothing until writeCharacteristic is
			// set.
			manager.writeCharacteristic = localBluetoothGattService
					.getCharacteristic(UUID.fromString(GattManager.writeCharUuid));
			manager.notifyCharacteristic = localBluetoothGattService
					.getCharacteristic(UUID.fromString(GattManager.notifyCharUuid));
			manager.enableNotifications();

			Message msg = new Message();
			msg.what = GattManager.MSG_SERVICES_FOUND;
			manager.handler.sendMessage(msg);
		}
	}
}
