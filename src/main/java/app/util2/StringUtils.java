/*
 * Static conversions from strings and objects to numbers, booleans, BigDecimal and dates, plus URL
 * encoding and concatenation. The converters trim through toTrimmedString and return 0, false or
 * null on bad input instead of throwing. join builds its result in one static buffer that is
 * cleared on each call.
 */
package app.util2;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils
{

	public static String join(String... values)
	{
		if (values == null || values.length < 1)
		{
			return "";
		}
		// The shared buffer is cleared first, and toString copies its content, so the returned
		// string stays the same when later calls reuse the buffer. Null elements append as "null".
		// For String arguments the compiler picks this overload over join(Object...).
		sharedBuffer.setLength(0);
		for (int i = 0; i < values.length; i++)
		{
			sharedBuffer.append(values[i]);
		}
		return sharedBuffer.toString();
	}

	public static String join(Object... values)
	{
		if (values == null || values.length < 1)
		{
			return "";
		}
		sharedBuffer.setLength(0);
		for (int i = 0; i < values.length; i++)
		{
			sharedBuffer.append(values[i]);
		}
		return sharedBuffer.toString();
	}

	public static int parseInt(String str)
	{
		int res = 0;
		try
		{
			// Both null and non-numeric text raise NumberFormatException, so they return 0 after
			// the trace is printed. Untrimmed text such as " 5" also fails.
			res = Integer.parseInt(str);
		} catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 对象转整数
	 * 
	 * @param obj
	 * @return 转换异常返回 0
	 */
	public static int toInt(Object obj)
	{
		int reval = 0;
		// The text is trimmed first, so " 42 " gives 42. Blank or null input skips parsing and
		// returns 0, and "4.2" fails to parse and also returns 0.
		String str = toTrimmedString(obj);
		if (!"".equals(str))
		{
			try
			{
				reval = Integer.valueOf(str);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return reval;
	}

	/**
	 * 对象转长整数
	 * 
	 * @param obj
	 * @return 转换异常返回 0
	 */
	public static Long toLong(Object obj)
	{
		Long reval = 0L;
		String str = toTrimmedString(obj);
		if (!"".equals(str))
		{
			try
			{
				reval = Long.valueOf(str);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return reval;
	}

	/**
	 * 对象转浮点数
	 * 
	 * @param obj
	 * @return 转换异常返回 0
	 */
	public static Double toDouble(Object obj)
	{
		Double reval = 0.0d;
		String str = toTrimmedString(obj);
		if (!"".equals(str))
		{
			try
			{
				reval = Double.valueOf(str);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return reval;
	}

	/**
	 * 对象转布尔值
	 * 
	 * @param obj
	 * @return 字符串为 "true"（忽略大小写）时返回 true，否则返回 false
	 */
	public static boolean toBoolean(Object obj)
	{
		boolean reval = false;
		String str = toTrimmedString(obj);
		if (!"".equals(str))
		{
			try
			{
				reval = Boolean.valueOf(str);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return reval;
	}

	private static StringBuffer sharedBuffer = new StringBuffer();

	/**
	 * 去除空格后的字符串<br>
	 * 
	 * @param obj
	 * @return 参数是null返回""
	 */
	public static String toTrimmedString(Object obj)
	{
		return null == obj ? "" : obj.toString().trim();
	}

	/**
	 * Same contract as parseInt, but failures return 0 without printing anything.
	 */
	public static int parseIntSafe(String value)
	{
		int numValue = 0;
		if (value != null)
		{
			try
			{
				numValue = Integer.parseInt(value);
			} catch (Exception e)
			{

			}
		}
		return numValue;
	}

	public static float parseFloatSafe(String value)
	{
		float numValue = 0f;
		if (value != null)
		{
			try
			{
				numValue = Float.parseFloat(value);
			} catch (Exception e)
			{

			}
		}
		return numValue;
	}

	/**
	 * 格式化数字<br>
	 * 
	 * @see #toBigDecimal(Object)
	 * @param num
	 * @param pattern
	 * @return BigDecimal
	 */
	public static BigDecimal formatNumber(Number num, String pattern)
	{
		DecimalFormat df = new DecimalFormat(pattern);
		// The number is formatted to text and parsed again, so 3.14159 with pattern "0.00" becomes
		// "3.14" and then the BigDecimal 3.14.
		return new BigDecimal(df.format(num));
	}

	/**
	 * 转换成BigDecimal
	 * 
	 * @param obj
	 * @return 空值返回0.00
	 */
	public static BigDecimal toBigDecimal(Object obj)
	{
		// Null or blank input becomes 0.00 with scale 2; any other value is passed on as its own
		// toString.
		Object str = toTrimmedString(obj).equals("") ? "0.00" : obj;
		return new BigDecimal(str.toString());
	}

	/**
	 * 编码URL
	 * 
	 * @param val
	 * @return String
	 */
	public static String urlEncode(String val)
	{
		String enVal = val;
		try
		{
			// Uses UTF-8 form encoding, so a space becomes "+"; the input is returned unchanged if
			// the encoding is unsupported.
			enVal = URLEncoder.encode(val, "UTF-8");
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return enVal;
	}

	/**
	 * 解码URL
	 * 
	 * @param val
	 * @return String
	 */
	public static String urlDecode(String val)
	{
		String deVal = val;
		try
		{
			deVal = URLDecoder.decode(val, "UTF-8");
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return deVal;
	}

	/**
	 * 判断一个字符串是不是数字
	 * 
	 * @param value
	 * @return boolean
	 */
	public static boolean isNumeric(String value)
	{
		boolean isNum = false;
		// Accepts only ASCII digits, with no sign or decimal point. Because * also matches zero
		// characters, the empty string gives true.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher matcher = pattern.matcher(value);
		isNum = matcher.matches();
		return isNum;
	}

	public static Date parseDate(String dateStr, String pattern)
	{
		Date date = null;
		if (dateStr != null && !dateStr.trim().equals(""))
		{
			if (pattern == null || pattern.trim().equals(""))
			{
				// A null or blank pattern defaults to yyyy-MM-dd HH:mm:ss. Blank input or a parse
				// failure returns null, whereas DateUtils.parseDate returns the current date.
				pattern = "yyyy-MM-dd HH:mm:ss";
			}
			SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
			try
			{
				date = dateFormat.parse(dateStr);
			} catch (ParseException e)
			{
				e.printStackTrace();
			}
		}
		return date;
	}
}
