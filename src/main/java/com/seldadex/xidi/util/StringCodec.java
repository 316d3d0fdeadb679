package com.seldadex.xidi.util;

/**
 * Turns the keys and values of the stored preferences around before they are written, and back
 * when they are read: convert is its own inverse. Letters move 13 places, digits 5, other
 * characters stay.
 */
public class StringCodec {

	public static String convert(String text) {
		if (text == null)
			return null;
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			if (c >= 'a' && c <= 'z')
				chars[i] = (char) ('a' + (c - 'a' + 13) % 26);
			else if (c >= 'A' && c <= 'Z')
				chars[i] = (char) ('A' + (c - 'A' + 13) % 26);
			else if (c >= '0' && c <= '9')
				chars[i] = (char) ('0' + (c - '0' + 5) % 10);
		}
		return new String(chars);
	}
}
