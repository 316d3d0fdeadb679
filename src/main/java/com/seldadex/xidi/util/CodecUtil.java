/*
 * Converts between byte arrays and hexadecimal text, and between Serializable objects and bytes
 * using Java object streams. serializeToHex and deserializeHex chain these two steps so that an
 * object can be carried as an upper-case hex string. The MD5 helpers hash a string's bytes and
 * render the digest with the same upper-case encoder. The hex encoders do not all agree:
 * bytesToHex and bytesToHexTable emit two upper-case digits per byte, while bytesToHexString emits
 * lower case and drops a single leading '0'.
 */
package com.seldadex.xidi.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CodecUtil {

	/**
	 * 字符转Hex byte数组
	 */
	public static byte[] hexToBytes(String input) {
		// Upper-casing lets lower-case input match the upper-case table in hexChar2Byte. Because
		// length is len / 2 and truncates, an odd trailing character is ignored: "abc" decodes
		// only "AB", giving {0xAB}.
		String hex = input.toUpperCase();

		int length = hex.length() / 2;

		byte[] bytes = new byte[length];

		char[] hexChars = hex.toCharArray();

		for (int i = 0; i < length; ++i) {
			// The high digit is shifted into the top nibble and ORed with the low digit, so "7F"
			// gives 7 << 4 | 15 = 0x7F. A non-hex character yields indexOf's -1, and no exception
			// is thrown.
			bytes[i] = (byte) (hexChar2Byte(hexChars[2 * i]) << 4 | hexChar2Byte(hexChars[2 * i + 1]));
		}
		return bytes;
	}

	/**
	 * Returns the character's position in the digit table, for example 'A' -> 10 and 'F' -> 15,
	 * and -1 for any other character.
	 */
	private static byte hexChar2Byte(char ch) {
		return (byte) "0123456789ABCDEF".indexOf(ch);
	}

	/**
	 * 把字节组转换成十六进制字符串
	 * 
	 * @param bytes
	 * @return 字符串
	 */
	public static final String bytesToHex(byte[] bytes) {
		// The capacity is only a starting size; the buffer grows to hold the two characters
		// appended per byte.
		StringBuffer md5str = new StringBuffer(bytes.length);
		int digital;
		for (int i = 0; i < bytes.length; i++) {
			digital = bytes[i];

			// Java bytes are signed, so adding 256 maps for example -1 to 255. This makes
			// Integer.toHexString yield "ff" rather than the sign-extended "ffffffff".
			if (digital < 0) {
				digital += 256;
			}
			// Values below 16 produce a single hex digit, so a '0' is prefixed to keep two
			// characters per byte: 10 -> "0A".
			if (digital < 16) {
				md5str.append("0");
			}
			md5str.append(Integer.toHexString(digital).toUpperCase());
		}
		return md5str.toString();
	}

	/**
	 * 字节数组反序列化为对象
	 */
	public final static Object deserialize(byte[] serializedObject)
			throws IOException, ClassNotFoundException {
		// Reads exactly one object from the start of the array, and any bytes after it are left
		// unread. A class that cannot be found raises ClassNotFoundException.
		ByteArrayInputStream in = new ByteArrayInputStream(serializedObject);
		ObjectInputStream is = new ObjectInputStream(in);
		Object obj = is.readObject();
		is.close();
		return obj;
	}

	/**
	 * 对象序列化为字节数组
	 */
	public final static byte[] serialize(Serializable object) throws IOException {
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();

		ObjectOutputStream objOut = new ObjectOutputStream(byteOut);

		objOut.writeObject(object);
		objOut.flush();
		// Closing before toByteArray pushes any block data still buffered in the object stream
		// into byteOut, so the returned array is complete.
		objOut.close();

		return byteOut.toByteArray();
	}

	/**
	 * 序列化的对象转成16进制
	 */
	public final static String serializeToHex(Serializable object)
			throws IOException {

		return bytesToHex(serialize(object));
	}

	/**
	 * 16进制转成对象
	 */
	public final static Object deserializeHex(String serializedObject)
			throws IOException, ClassNotFoundException {

		// The inverse of serializeToHex; because hexToBytes upper-cases its input, hex in either
		// case is accepted.
		return deserialize(hexToBytes(serializedObject));
	}

	// Hex转换
	public static String bytesToHexString(byte[] src) {
		StringBuffer stringBuffer = new StringBuffer(2 * src.length);
		String v = "";
		for (int i = 0; i < src.length; i++) {
			// Masking with 0xf0 and shifting unsigned gives the high nibble as 0-15, and
			// Character.forDigit turns it into a lower-case digit: 0x3C -> '3' then 'c'.
			byte byte0 = (byte) ((src[i] & 0xf0) >>> 4);
			stringBuffer.append(Character.forDigit(byte0, 16));
			byte0 = (byte) (src[i] & 0x0f);
			stringBuffer.append(Character.forDigit(byte0, 16));
		}
		// Only one leading '0' is removed, so {0x0A} becomes "a" and {0x00, 0x01} becomes "001",
		// and the result can have odd length. For an empty array, substring(0, 1) of the empty
		// string throws.
		if (stringBuffer.toString().substring(0, 1).equalsIgnoreCase("0")) {
			v = stringBuffer.toString().substring(1);
		} else {
			v = stringBuffer.toString();
		}
		return v;
	}

	public static byte[] parseHexBytes(String hex) {
		int each = 2;
		int len = hex.length();
		// Odd-length input is left-padded with '0' so the characters pair up: "abc" -> "0abc" ->
		// {0x0A, 0xBC}. This accepts the shortened output of bytesToHexString.
		if (len % 2 != 0) {
			hex = "0" + hex;
			len = hex.length();
		}
		byte[] buffer = new byte[len];
		byte[] b = new byte[len >= 2 ? len / each : len];
		byte[] source = hex.getBytes();
		for (int i = 0; i < hex.length() / 2; i++) {
			byte b1;
			byte b2;
			// Each character is classed as a digit, as a lower-case letter a-z, or otherwise
			// treated as an upper-case letter, then offset to its nibble value, so both 'c' and
			// 'C' give 12.
			if (source[2 * i] >= '0' && source[2 * i] <= '9') {
				b1 = (byte) (source[i * each] - '0');
			} else if (source[2 * i] >= 'a' && source[2 * i] <= 'z') {
				b1 = (byte) (source[i * each] - 'a' + 10);
			} else {
				b1 = (byte) (source[i * each] - 'A' + 10);
			}
			if (source[2 * i + 1] >= '0' && source[2 * i + 1] <= '9') {
				b2 = (byte) (source[i * each + 1] - '0');
			} else if (source[2 * i + 1] >= 'a' && source[2 * i + 1] <= 'z') {
				b2 = (byte) (source[i * each + 1] - 'a' + 10);
			} else {
				b2 = (byte) (source[i * each + 1] - 'A' + 10);
			}
			// Example: 'b','c' gives 11 * 16 + 12 = 188, which is stored as the signed byte -68
			// (0xBC).
			b[i] = (byte) ((b1 << 4) + b2);
		}
		return b;
	}

	public static String bytesToHexTable(byte[] src) {
		StringBuffer stringBuffer = new StringBuffer(2 * src.length);
		int high, low;
		for (int i = 0; i < src.length; i++) {
			// Masking and shifting keep both indexes in 0-15, inside the 16-entry hexDigits table.
			high = ((src[i] & 0xf0) >>> 4);
			low = src[i] & 0x0f;
			stringBuffer.append(hexDigits[high]).append(hexDigits[low]);
		}
		return stringBuffer.toString();
	}

	/**
	 * Holds boxed Characters, which StringBuffer.append(Object) writes out through their toString.
	 */
	private static Object[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D',
			'E', 'F' };

	// md5 大写十六进制字符串
	public static String md5Hex(String message) {
		return bytesToHex(md5Bytes(message));
	}

	// md5 byte
	public static byte[] md5Bytes(String message) {
		// getBytes() uses the platform default charset, so the same non-ASCII text can hash
		// differently where that default differs.
		return md5Digest(message.getBytes());
	}

	// md5
	public static byte[] md5Digest(byte[] message) {
		// If the runtime has no MD5 provider, the stack trace is printed and an empty array is
		// returned, so md5Hex then yields "".
		try {
			return MessageDigest.getInstance("MD5").digest(message);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return new byte[0];
	}

}
