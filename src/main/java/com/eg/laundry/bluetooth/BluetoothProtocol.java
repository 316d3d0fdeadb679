package com.eg.laundry.bluetooth;

import android.util.Log;

import app.util.AppUtils;
import com.seldadex.xidi.util.CodecUtil;

import crypto.AesCrypto;

import java.util.ArrayList;
import java.util.Random;

public class BluetoothProtocol {

	private static final byte FRAME_START = 0x7E; // Protocol start marker
	private static final byte FRAME_END = 0x0D;   // Protocol end marker
	private static final byte ASCII_ZERO = 0x30;  // Character '0' in ASCII
	private static final int FRAME_LENGTH = 20;   // Total frame length in bytes
	private static final int DATA_LENGTH = 16;    // Encrypted data length
	private static final int HEADER_LENGTH = 2;   // Header length (start marker + command code)
	private static final int CHECK_INDEX = 17;    // Length of the checksummed span, starting at index 1
	public static final byte TYPE_C = 1;
	public static final byte TYPE_D = 0;
	public static final byte ENCRYPT_TYPE_A = 9;
	public static final byte ENCRYPT_TYPE_B = 14;
	private static String TAG = "Protocol";         // Log tag

	private int sequenceNumber;   // Sequence number
	private int listenerNumber;   // Listener number
	private byte[] sessionToken;  // Bytes 8-15 of the decrypted handshake response

	private byte[] outerKey;      // Outer encryption key
	private byte[] innerKey;      // Inner encryption key

	private byte[] pendingBuffer; // Buffer for receiving data

    /**
     * Builds the handshake frame; returns the plaintext block and the frame.
     */
	public byte[][] buildHandshakePacket() throws Exception {
		byte[] frame = new byte[FRAME_LENGTH];
		frame[0] = FRAME_START;
		frame[1] = 0x1E;

		// Build plaintext data block
		byte[] plainData = new byte[DATA_LENGTH];
		for (int i = 0; i < DATA_LENGTH; i++) {
			plainData[i] = ASCII_ZERO;
		}
		// Place the fixed connect number (base number) at positions 0-1
		new Random();
		sequenceNumber = 38;
		plainData[0] = (byte) (sequenceNumber / 10 + ASCII_ZERO);
		plainData[1] = (byte) (sequenceNumber % 10 + ASCII_ZERO);

		// "MSH00000" 特殊标识符
		plainData[4] = 'M';
		plainData[5] = 'S';
		plainData[6] = 'H';
		// First level encryption
		byte[] firstEncrypted = AesCrypto.encryptWithFixedKey(plainData);
		System.arraycopy(firstEncrypted, 0, frame, HEADER_LENGTH, DATA_LENGTH);

		innerKey = deriveInnerKey(sequenceNumber, firstEncrypted);
		outerKey = deriveOuterKey(sequenceNumber, plainData);

		// Checksum calculation
		byte[] checkInput = new byte[CHECK_INDEX];
		System.arraycopy(frame, 1, checkInput, 0, CHECK_INDEX);
		frame[CHECK_INDEX + 1] = AppUtils.checksum(checkInput);
		frame[CHECK_INDEX + 2] = FRAME_END;
		System.out.println("okokokokokok++"+frame[CHECK_INDEX + 1]+"");
		Log.e("keyy00",AppUtils.checksum(AppUtils.hexStringToBytes("1E4802457D832BE04FCECB8061789E3BFA"))+"");
		Log.e("keyy000",AppUtils.toHexString(CodecUtil.hexToBytes("7e1e4802457d832be04fcecb8061789e3bfa2a0d"), false, '-'));
		return new byte[][] { plainData, frame };
	}

    /**
     * 内层key
     *
     * @param conectNum
     * 基数
     * @param encryptedData
     * 数据
     */
	public static byte[] deriveInnerKey(int conectNum, byte[] encryptedData) {
		if (encryptedData.length == DATA_LENGTH) {
			byte[] derivedKey = new byte[encryptedData.length];
			for (int i = 0; i < encryptedData.length; i++) {
				derivedKey[i] = (byte) (encryptedData[i] ^ conectNum);
				if (i < 8) {
					derivedKey[i] <<= 3;
				} else {
					derivedKey[i] = (byte) ((derivedKey[i] & 0xFF) >> 3);
				}
			}
			int firstIndex = conectNum / 10;
			int secondIndex = conectNum % 10;
			if (firstIndex > 7) {
				firstIndex -= 8;
			}
			if (secondIndex > 7) {
				secondIndex -= 8;
			}
			derivedKey[firstIndex] = 0x00;
			derivedKey[secondIndex + 8] = 0x00;
			return derivedKey;
		}
		return null;
	}


    /**
     * 外层key
     *
     * @param conectNum
     * 基数
     * @param data
     * 数据
     */
	public static byte[] deriveOuterKey(int conectNum, byte[] data) {
		if (data.length == DATA_LENGTH) {
			byte[] derivedKey = new byte[data.length];
			for (int i = 0; i < data.length; i++) {
				derivedKey[i] = (byte) (data[i] ^ conectNum);

				if (i < 8) {
					derivedKey[i] = (byte) ((derivedKey[i] & 0xFF) >> 2);
				} else {
					derivedKey[i] <<= 2;
				}
			}

			int firstIndex = conectNum / 10;
			int secondIndex = conectNum % 10;
			if (firstIndex > 7) {
				firstIndex -= 8;
			}
			if (secondIndex > 7) {
				secondIndex -= 8;
			}
			derivedKey[firstIndex] = (byte) 0xAA;
			derivedKey[secondIndex + 8] = (byte) 0xAA;
			return derivedKey;
		}

		return null;
	}

	public byte[] decryptResponse(byte[] data) throws Exception {
		byte[] decrypted = null;
		if (outerKey != null && innerKey != null) {
			// Extract encrypted data from response packet
			byte[] encrypted = new byte[DATA_LENGTH];
			System.arraycopy(data, HEADER_LENGTH, encrypted, 0, DATA_LENGTH);
			// Decrypt using outer key
			encrypted = AesCrypto.decryptAes(outerKey, encrypted);
			// Decrypt using inner key
			decrypted = AesCrypto.decryptAes(innerKey, encrypted);
			// Parse listener number from decrypted data (bytes 2-3)
			listenerNumber = (decrypted[2] - ASCII_ZERO) * 10 + (decrypted[3] - ASCII_ZERO);
			// Extract session token (bytes 8-15)
			sessionToken = new byte[8];
			System.arraycopy(decrypted, 8, sessionToken, 0, 8);
		}
		return decrypted;
	}


    /**
     * Builds the session frame; returns the plaintext block and the frame.
     */
	public byte[][] buildSessionPacket() throws Exception {
		byte[] frame = new byte[FRAME_LENGTH];
		frame[0] = FRAME_START;
		frame[1] = 0x1E;
		// Build plaintext data
		byte[] plainData = new byte[DATA_LENGTH];

		// Set sequence number using random number
		sequenceNumber = new Random().nextInt(100);
		plainData[0] = (byte) ((sequenceNumber / 10) + ASCII_ZERO);
		plainData[1] = (byte) ((sequenceNumber % 10) + ASCII_ZERO);

		// Set listener number
		plainData[2] = (byte) ((listenerNumber / 10) + ASCII_ZERO);
		plainData[3] = (byte) ((listenerNumber % 10) + ASCII_ZERO);

		// "MSH00000" 特殊标识符
		plainData[4] = 'M';
		plainData[5] = 'S';
		plainData[6] = 'H';
		plainData[7] = 0x30;

		// Set session token (bytes 8-15)
		System.arraycopy(sessionToken, 0, plainData, 8, 8);
		// Encrypt using derived session key
		byte[] sessionKey = deriveSessionKey(listenerNumber, AesCrypto.getKey());
		byte[] encrypted = AesCrypto.encryptAes(sessionKey, plainData);
		// Copy encrypted data into the frame
		System.arraycopy(encrypted, 0, frame, HEADER_LENGTH, DATA_LENGTH);
		// Checksum calculation
		byte[] checkInput = new byte[CHECK_INDEX];
		System.arraycopy(frame, 1, checkInput, 0, CHECK_INDEX);
		frame[CHECK_INDEX + 1] = AppUtils.checksum(checkInput);
		frame[CHECK_INDEX + 2] = FRAME_END;
		return new byte[][] { plainData, frame };
	}

    /**
     * public key
     *
     * @param conectNum
     *            监听序号
     * @param data
     *            数据
     */
	public static byte[] deriveSessionKey(int conectNum, byte[] data) {
		if (data.length == DATA_LENGTH) {
			byte[] key = new byte[data.length];
			for (int i = 0; i < data.length; i++) {
				key[i] = (byte) (data[i] ^ conectNum);

				if (i % 2 == 0) {
					key[i] = (byte) ((key[i] & 0xFF) >> 2);
				} else {
					key[i] <<= 2;
				}
			}
			return key;
		}
		return null;
	}


    /**
     * 公共key
     *
     * @param data
     * 数据
     */
	public byte[] decryptSessionPacket(byte[] data) throws Exception {
		if (data.length == FRAME_LENGTH && (0x0F & data[1]) == 0x9) {
			byte[] sessionKey = deriveSessionKey(sequenceNumber, AesCrypto.getKey());
			if (sessionKey != null) {
				byte[] encrypted = new byte[DATA_LENGTH];
				System.arraycopy(data, HEADER_LENGTH, encrypted, 0,
						DATA_LENGTH);
				encrypted = AesCrypto.decryptAes(sessionKey, encrypted);
				// Parse listener number
				listenerNumber = (encrypted[2] - ASCII_ZERO) * 10
						+ (encrypted[3] - ASCII_ZERO);
				return encrypted;
			}
		}
		return null;
	}

	private static boolean hasValidChecksum(byte[] frame) {
		if (frame.length != FRAME_LENGTH)
			return false;
		byte[] checkInput = new byte[CHECK_INDEX];
		System.arraycopy(frame, 1, checkInput, 0, CHECK_INDEX);
		int checksum = AppUtils.checksum(checkInput);
		return frame[CHECK_INDEX + 1] == checksum;
	}


    /**
     * Builds a command frame; returns the plaintext block and the frame.
     *
     */
	public byte[][] buildCommandPacket(int commandType, int argument,
                                       String payload) throws Exception {
		byte[] frame = new byte[FRAME_LENGTH];
		frame[0] = FRAME_START;
		frame[1] = 0x19;
		// Build plaintext data
		byte[] plainData = new byte[DATA_LENGTH];
		for (int i = 0; i < DATA_LENGTH; i++) {
			plainData[i] = ASCII_ZERO;
		}

		// Generate random sequence number
		sequenceNumber = new Random().nextInt(100);
		plainData[0] = (byte) (sequenceNumber / 10 + ASCII_ZERO);
		plainData[1] = (byte) (sequenceNumber % 10 + ASCII_ZERO);
		plainData[2] = (byte) (listenerNumber / 10 + ASCII_ZERO);
		plainData[3] = (byte) (listenerNumber % 10 + ASCII_ZERO);
		// "M" followed by the two-letter command code
		plainData[4] = 'M';
		switch (commandType) {
		case 8:
			plainData[5] = 'T';
			plainData[6] = 'E';
			break;
		case 2:
			plainData[5] = 'D';
			plainData[6] = 'Y';
			break;
		case 1:
			plainData[5] = 'W';
			plainData[6] = 'S';
			break;
		case 3:
			plainData[5] = 'S';
			plainData[6] = 'T';
			break;
		case 7:
			plainData[5] = 'S';
			plainData[6] = 'A';
			break;
		case 4:
			plainData[5] = 'R';
			plainData[6] = 'E';
			break;
		case 5:
			plainData[5] = 'R';
			plainData[6] = 'E';
			break;
		case 6:
			plainData[5] = 'R';
			plainData[6] = 'E';
			break;
		case 9:
			plainData[5] = 'D';
			plainData[6] = 'Y';
			break;
		case 10:
			plainData[5] = 'P';
			plainData[6] = '2';
		}
		if (argument > 0)
			plainData[7] = (byte) argument;
		else
			plainData[7] = 0x30;
		if (payload != null)
			System.arraycopy(payload.getBytes(), 0, plainData, 8,
					payload.length());
		byte[] encrypted = AesCrypto.encryptAes(deriveSessionKey(listenerNumber,
				AesCrypto.getKey()), plainData);
		System.arraycopy(encrypted, 0, frame, HEADER_LENGTH, DATA_LENGTH);
		byte[] checkInput = new byte[CHECK_INDEX];
		System.arraycopy(frame, 1, checkInput, 0, CHECK_INDEX);
		frame[CHECK_INDEX + 1] = AppUtils.checksum(checkInput);
		frame[CHECK_INDEX + 2] = FRAME_END;
		return new byte[][] { plainData, frame };
	}

    /**
     * Builds a command frame without payload.
     *
     * @throws Exception
     */
	public byte[][] buildCommandPacket(int commandType, int argument) throws Exception {
		return buildCommandPacket(commandType, argument, null);
	}

    /**
     * Builds a command frame without argument and payload.
     *
     * @throws Exception
     */
	public byte[][] buildCommandPacket(int commandType) throws Exception {
		return buildCommandPacket(commandType, 0, null);
	}

	public boolean readListenerNumber(byte[] data) throws Exception {
		boolean bool = false;
		if (data.length == FRAME_LENGTH) {
			byte[] key = deriveSessionKey(sequenceNumber, AesCrypto.getKey());
			if (key != null) {
				byte[] encrypted = new byte[DATA_LENGTH];
				System.arraycopy(data, HEADER_LENGTH, encrypted, 0,
						DATA_LENGTH);
				encrypted = AesCrypto.decryptAes(key, encrypted);
				listenerNumber = (encrypted[2] - ASCII_ZERO) * 10
						+ (encrypted[3] - ASCII_ZERO);
				bool = true;
			}
		}
		return bool;
	}

	public ArrayList<byte[]> extractFrames(byte[] data) {
		byte[] combined;
		if (pendingBuffer == null) {
			combined = new byte[data.length];
			System.arraycopy(data, 0, combined, 0,
					data.length);
		} else {
			combined = new byte[pendingBuffer.length
					+ data.length];
			System.arraycopy(pendingBuffer, 0, combined, 0,
					pendingBuffer.length);
			System.arraycopy(data, 0, combined,
					pendingBuffer.length, data.length);
		}
		pendingBuffer = combined;
		ArrayList<byte[]> list = new ArrayList<byte[]>();

		int consumed = -1;
		int len = combined.length;
		for (int i = 0; len - i >= FRAME_LENGTH;) {
			if ((combined[i] != FRAME_START)
					|| (combined[(i + FRAME_LENGTH - 1)] != FRAME_END)) {
				++i;
				continue;
			}

			byte[] frame = new byte[FRAME_LENGTH];
			System.arraycopy(combined, i, frame, 0, FRAME_LENGTH);
			if (hasValidChecksum(frame)) {
				list.add(frame);
			}
			consumed = i + FRAME_LENGTH;
			i += FRAME_LENGTH;
		}

		// Keep the bytes after the last frame for the next call
		if ((consumed > 0) && (consumed < combined.length)) {
			pendingBuffer = new byte[combined.length - consumed];
			System.arraycopy(combined, consumed, pendingBuffer, 0,
					combined.length - consumed);
			return list;
		} else if (consumed == combined.length) {
			pendingBuffer = null;
			return list;
		}
		return list;
	}

}
