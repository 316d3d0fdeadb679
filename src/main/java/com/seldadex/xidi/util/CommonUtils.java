/*
 * Static helpers used across the app. They cover unit conversions that read the context's
 * DisplayMetrics, null-tolerant emptiness and equality checks, first-non-null pickers,
 * regex-driven image span insertion, GZIP packing of strings, stream reading and stack-trace
 * formatting. The methods are independent, except that the pickers reuse isEmpty and
 * decompress(String) feeds decompress(InputStream). compress and decompress(String) must be used
 * as a pair, because only they agree on the one-char-per-byte encoding.
 */
package com.seldadex.xidi.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 通用工具类
 */
public class CommonUtils {
	public static final String TAG = CommonUtils.class.getSimpleName();
	
	/**
	 * 获取字体密度
	 */
	public static float getScaledDensity(Context context) {
		return context.getResources().getDisplayMetrics().scaledDensity;
	}

	/**
	 * dip后返回px
	 */
	public static int dipToPx(Context context, float dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3 dip at
		// density 1.5 gives 4.5 + 0.5 = 5. For negative input the cast truncates toward zero, so
		// -4.5 becomes -4.
		return (int) (dip * scale + 0.5f);
	}

	/**
	 * px 转换成 dip
	 */
	public static int pxToDip(Context context, float px) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return (int) ((px / metrics.density) + 0.5f);
	}

	/**
	 * px 转换成 sp
	 */
	public static int pxToSp(Context context, float px) {
		float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) ((px / scale) + 0.5f);
	}

	/**
	 * sp 转换成px
	 */
	public static int spToPx(Context context, float sp) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return (int) ((sp * metrics.scaledDensity) + 0.5f);
	}

	/**
	 * 判断集合是否为空
	 */
	public static boolean isEmpty(Collection<?> list) {
		return list == null || list.isEmpty();
	}

	/**
	 * 判断Map是否为空
	 */
	public static boolean isEmpty(Map<?, ?> list) {
		return list == null || list.isEmpty();
	}

	/**
	 * 判断数组是否为空
	 */
	public static boolean isEmpty(Object[] list) {
		return list == null || list.length <= 0;
	}

	/**
	 * 判断数组是否为空
	 */
	public static boolean isEmpty(int[] list) {
		return list == null || list.length <= 0;
	}

	/**
	 * 判断文本是否为空
	 */
	public static boolean isEmpty(CharSequence text) {
		return text == null || text.length() <= 0;
	}

	/**
	 * 判断文本是否为空，去掉首尾空格
	 */
	public static boolean isBlank(CharSequence text) {
		// Blank means null, empty, or made only of characters that trim strips, so a run of spaces
		// and tabs counts as blank.
		return text == null || text.toString().trim().length() <= 0;
	}

	/**
	 * 判断数组是否达到了最小长度
	 */
	public static boolean hasMinLength(Object[] objs, int length) {
		return objs != null && objs.length >= length;
	}

	/**
	 * 判断数组是否达到了最小长度
	 */
	public static boolean hasMinLength(int[] objs, int length) {
		return objs != null && objs.length >= length;
	}

	/**
	 * 判断两个对象相等，
	 */
	public static boolean isEqual(Object o1, Object o2) {
		return o1 == null ? o2 == null : o1.equals(o2);
	}

	/**
	 * 去除首尾空白字符后返回文本，null时返回null
	 */
	public static String trim2(CharSequence text) {
		return text == null ? null : text.toString().trim();
	}

	/**
	 * 获取所有CharSequence中第一个非空文本
	 * @param texts
	 * @return 没有获取到非空，返回null，否则返回非null，空文本
	 */
	public static String firstNonNullText(CharSequence... texts) {
		// Returns the first non-null element even when it is empty text, so an empty string wins
		// over later non-empty ones.
		if (!isEmpty(texts)) {
			for (CharSequence text : texts)
				if (text != null)
					return text.toString();
		}
		return null;
	}

	/**
	 * 获取所有对象中第一个非空对象
	 * @param t0
	 * @return 没有获取到非空，返回null
	 */
	@SafeVarargs
	public static <T> T firstNonNullObject(Class<T> clazz, T... t0) {
		if (!isEmpty(t0)) {
			for (T t1 : t0)
				if (t1 != null) {
					return t1;
				}
		}
		return null;
	}

	/**
	 * 文本中插入图片
	 * @param oldMessage 原来文本
	 * @param regex 替换文本
	 * @param drawable 图片
	 * @return 有插入图片span的span对象
	 */
	public static SpannableString replaceWithImage(CharSequence oldMessage,
			String regex, Drawable drawable) {
		// A SpannableString passed in gets the spans itself and is returned; any other
		// CharSequence is copied first.
		SpannableString spannableString = oldMessage instanceof SpannableString ? (SpannableString) oldMessage
				: new SpannableString(oldMessage);
		
		// A malformed regex makes Pattern.compile throw, and the exception is swallowed, so the
		// text comes back with no new spans.
		try {
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(spannableString);
			while (m.find()) {
				// Each match gets its own ImageSpan, but all of them share the one drawable passed
				// in; end equals the match end.
				ImageSpan span = new ImageSpan(drawable);
				String group = m.group();
				int start = m.start();
				int end = m.start() + group.length();
				spannableString.setSpan(span, start, end,
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			return spannableString;
		} catch (Exception e) {
		}
		return spannableString;
	}

	/**
	 * 压缩string
	 */
	public static String compress(String str) throws IOException {

		if (str == null || str.length() == 0) {
			return str;
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		// Bytes come from the platform default charset, and decompress(InputStream) decodes with
		// that same default.
		gzip.write(str.getBytes());
		gzip.close();

		// ISO-8859-1 maps each byte value 0–255 to one char, so decompress(String) recovers the
		// exact compressed bytes.
		return out.toString("ISO-8859-1");

	}

	/**
	 * 字符串的解压
	 * @param str
	 *            需要解压的字符串
	 */
	public static String decompress(String str) throws IOException {
		if (str == null || str.length() == 0) {
			return str;
		}
		ByteArrayInputStream in = new ByteArrayInputStream(str.getBytes("ISO-8859-1"));
		return decompress(in);

	}

	public static String decompress(InputStream is) throws IOException {
		if (is != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			GZIPInputStream gunzip = new GZIPInputStream(is);
			try {
				byte[] buffer = new byte[256];
				int n;
				// read returns -1 at the end of the stream, which ends the loop. The finally block
				// closes the GZIP stream and, with it, the caller's stream.
				while ((n = gunzip.read(buffer)) >= 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				gunzip.close();
			}
			return out.toString();

		}
		return null;
	}

	/**
	 * 读取InputStream，并将InputStream转换为字符串
	 * @param is
	 * @return
	 * @throws IOException
	 */
	public static String readStream(InputStream is) throws IOException {

		ByteArrayOutputStream out = new ByteArrayOutputStream();

		byte[] b = new byte[4096];

		// Reads in 4 KB chunks until -1 and decodes with the default charset; the stream is left
		// open.
		for (int n; (n = is.read(b)) != -1;) {

			out.write(b, 0, n);

		}

		return out.toString();

	}

	private static int bytesToShort(byte[] sources) {
		// Big-endian combine with the first byte sign-extended: {0x01, 0xFF} gives 511 and {(byte)
		// 0x80, 0x00} gives -32768. An array shorter than two throws.
		return (sources[0] << 8) | (sources[1] & 0xFF);
	}

	/**
	 * 获取异常堆栈
	 * @param t 异常
	 * @return 字符串堆栈
	 */
	public static String stackTraceToString(Throwable t) {
		if (t != null) {
			StringBuilder trace = new StringBuilder();
			// The message line ends with a newline and each frame with CRLF. A null message
			// appears as the text null, and causes are not included.
			trace.append(t.getMessage()).append("\n");
			StackTraceElement[] elements = t.getStackTrace();
			for (StackTraceElement e : elements) {
				trace.append(e.toString()).append("\r\n");
			}
			return trace.toString();
		}
		return "null";
	}
}
