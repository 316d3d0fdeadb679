/*
 * Static helpers that format and parse dates with SimpleDateFormat patterns, count the days
 * between two dates and turn a past time into Chinese relative labels such as minutes, hours or
 * days ago. Most formatters use the current time for a null date and fall back to yyyy-MM-dd for a
 * blank pattern. On a parse failure some methods return the current date and others return null.
 * The relative-label methods build on getDayLabel, getDayPeriod and formatHourMinuteClock, and
 * join their parts with StringUtils.join.
 */
package app.util2;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils
{
	/**
	 * Captured once when the class loads, so a later change of the device locale does not reach
	 * the formatters that use it.
	 */
	private static final Locale locale;

	static
	{
		locale = Locale.getDefault();
	}

	/**
	 * Created lazily by getCalendar and then shared by every caller, so a change one caller makes
	 * to it is seen by all others.
	 */
	private static Calendar calendar;

	public static Calendar getCalendar()
	{
		if (calendar == null)
		{
			calendar = Calendar.getInstance(locale);
		}
		return calendar;
	}

	public static String formatDate(Date date, String pattern)
	{
		Date formatDate = (date != null ? date : getCurrentDate());
		// A null or whitespace-only pattern is replaced by yyyy-MM-dd.
		if (StringUtils.toTrimmedString(pattern).equals(""))
		{
			pattern = "yyyy-MM-dd";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
		return sdf.format(formatDate);
	}

	private static final String[] weekDayNames = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	public static String getWeekDayName()
	{
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 maps Sunday to index
		// 0 of the name table.
		return weekDayNames[getDayOfWeek() - 1];
	}

	public static int getDayOfWeek()
	{
		Calendar cal = Calendar.getInstance(locale);
		return cal.get(Calendar.DAY_OF_WEEK);
	}

	public static String formatDate(Date date)
	{
		Date formatDate = (date != null ? date : getCurrentDate());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", locale);
		return sdf.format(formatDate);
	}

	public static String formatDateTime(Date date)
	{
		Date formatDate = (date != null ? date : getCurrentDate());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", locale);
		return sdf.format(formatDate);
	}

	public static Date parseDate(String d)
	{
		Date date;
		try
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", locale);
			date = sdf.parse(d);
		} catch (ParseException e)
		{
			e.printStackTrace();
			// A string that fails to parse yields the current date rather than null, unlike
			// parseDateTimeMinutes.
			date = getCurrentDate();
		}
		return date;
	}

	public static Date parseDate(String d, String pattern)
	{
		if (StringUtils.toTrimmedString(pattern).equals(""))
		{
			pattern = "yyyy-MM-dd";
		}
		Date date;
		try
		{
			SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
			date = sdf.parse(d);
		} catch (ParseException e)
		{
			e.printStackTrace();
			date = getCurrentDate();
		}
		return date;
	}

	/**
	 * @param d1
	 *            起始日期
	 * @param d2
	 *            截止日期
	 * @return int
	 */
	public static final int getDaysBetween(String d1, String d2)
	{
		int d = 0;
		Date date1 = new Date();
		Date date2 = new Date();
		// Parses with the default-style date format of the default locale, so the accepted input
		// form depends on the device; a parse failure returns 0.
		DateFormat df = DateFormat.getDateInstance();
		try
		{
			date1 = df.parse(d1);
			date2 = df.parse(d2);
		} catch (ParseException e)
		{
			e.printStackTrace();
			return d;
		}
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();

		cal1.setTime(date1);
		cal2.setTime(date2);
		cal1.set(Calendar.HOUR_OF_DAY, 0);
		cal1.set(Calendar.MINUTE, 0);
		cal1.set(Calendar.SECOND, 0);
		cal2.set(Calendar.HOUR_OF_DAY, 0);
		cal2.set(Calendar.MINUTE, 0);
		cal2.set(Calendar.SECOND, 0);
		// Both calendars are set to midnight, with milliseconds left as parsed, and the difference
		// is taken in seconds. For example, dates three days apart give 259200 seconds, and 259200
		// / 3600 / 24 = 3. A d2 earlier than d1 gives a negative count.
		d = (int) (cal2.getTime().getTime() / 1000) - (int) (cal1.getTime().getTime() / 1000);
		d = d / 3600 / 24;
		return d;
	}

	public static Calendar newCalendar()
	{
		Calendar calendar = Calendar.getInstance();
		return calendar;
	}

	public static Date getCurrentDate()
	{
		return new Date();
	}

	public static String formatCurrentDate(String pattern)
	{
		return formatDate(getCurrentDate(), pattern);
	}

	public static String getCurrentDateString()
	{
		return formatDate(getCurrentDate());
	}

	public static String formatDateTimeSeconds(Date date)
	{
		Date formatDate = (date != null ? date : getCurrentDate());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
		return sdf.format(formatDate);
	}

	public static String getCurrentDateTime()
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale).format(getCurrentDate());
	}

	public static String getCurrentTimestamp()
	{
		return new SimpleDateFormat("yyyyMMddHHmmss", locale).format(getCurrentDate());
	}

	public static String getCurrentDateTimeMinutes()
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", locale).format(getCurrentDate());
	}

	public static String getTodayDate()
	{
		return new SimpleDateFormat("yyyy-MM-dd", locale).format(getCurrentDate());
	}

	public static String getTomorrowDateTime()
	{
		Date curDate = getCurrentDate();
		// Adds 24 hours and then rebuilds the Date from year, month and day only. The result is
		// the start of the next day, printed with a 00:00:00 time part.
		Date tomorrow = new Date(curDate.getTime() + (24 * 60 * 60 * 1000));
		Date dateTime = new Date(tomorrow.getYear(), tomorrow.getMonth(), tomorrow.getDate());
		return formatDate(dateTime, "yyyy-MM-dd HH:mm:ss");
	}

	public static String getYesterdayDateTime()
	{
		Date curDate = getCurrentDate();
		// Same construction as getTomorrowDateTime but subtracting 24 hours, giving the start of
		// the previous day.
		Date yesterday = new Date(curDate.getTime() - (24 * 60 * 60 * 1000));
		Date dateTime = new Date(yesterday.getYear(), yesterday.getMonth(), yesterday.getDate());
		return formatDate(dateTime, "yyyy-MM-dd HH:mm:ss");
	}

	@SuppressLint("SimpleDateFormat")
	public static Date parseDateTimeMinutes(String datetime)
	{
		Date date = null;
		if (datetime != null)
		{
			// Uses the default-locale constructor and returns null for null or unparseable input;
			// describeRelativeTime relies on that null to return null itself.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try
			{
				date = formatter.parse(datetime);
			} catch (ParseException e)
			{
				e.printStackTrace();
			}
		}
		return date;
	}

	public static String formatFriendlyTime(String datetime)
	{
		return describeRelativeTime(datetime);
	}

	public static String describeRelativeTime(String datetime)
	{
		String friendly_time = datetime;
		Calendar ca = Calendar.getInstance();
		//获取当前的时间戳
		long ttime = ca.getTimeInMillis();
		long time = 0;
		Date curDate = parseDateTimeMinutes(datetime);
		if (curDate != null)
		{
			time = curDate.getTime();
		} else
		{
			return null;
		}
		// Age of the time in whole seconds, measured back from now. An age over 30 days skips
		// every branch, and the input string is returned unchanged. For example, 3 hours ago gives
		// 10800 seconds and 10800 / 3600 = 3, so the label is 3小时前 followed by the HH:mm time.
		long tampTime = (ttime - time) / 1000;
		if (tampTime <= 30 * 24 * 60 * 60)
		{
			//7天前~30天前
			if ((tampTime > 7 * 24 * 60 * 60) && (tampTime < 30 * 24 * 60 * 60))
			{
				friendly_time = (int) (tampTime / (24 * 60 * 60)) + "天前";
				//1天前~7天前
			} else if ((tampTime > 1 * 24 * 60 * 60) && (tampTime < 7 * 24 * 60 * 60))
			{
				// Between one and seven days the label is 周 plus the index from getWeekdayIndex,
				// where Sunday is 0, then the HH:mm time.
				friendly_time = ("周" + getWeekdayIndex(curDate)) + " " + formatHourMinute(curDate);
				//1小时前到24小时内
			} else if ((tampTime > 1 * 60 * 60) && (tampTime < 24 * 60 * 60))
			{
				friendly_time = (int) (tampTime / (60 * 60)) + "小时前" + " " + formatHourMinute(curDate);
				//1分钟前到60分钟之间
			} else if (tampTime > 60)
			{
				friendly_time = (int) (tampTime / 60) + "分前";
				//1秒到59秒之间
			} else if (tampTime > 1)
			{
				// Ages from 2 to 60 seconds, and in the else branch anything lower, get the same
				// 刚刚 label. This includes a future time with a negative age.
				friendly_time = "刚刚";
			} else
			{// 1秒钟
				friendly_time = "刚刚";
			}

		}
		return friendly_time;
	}

	/**
	 * 获取日期所在星期的下标。其中0代表周日，1代表周一，2代表周二，......
	 * 
	 * @param theDate
	 * @return 星期下标
	 */
	public static int getWeekdayIndex(Date theDate)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(theDate); //取出指定日期是星期几：
		return (cal.get(Calendar.DAY_OF_WEEK) - 1);
	}

	/**
	 * 获取日期的时刻。时刻格式为 HH:mm
	 * 
	 * @param theDate
	 * @return String
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatHourMinute(Date theDate)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		return sdf.format(theDate);
	}

	/**
	 * 格式化为多少时间前。1天前，2天前，1周前
	 * 
	 * @param d1
	 * @param d2
	 * @return String
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatTimeAgo(Date d1, Date d2)
	{
		String dateStr = null;
		if (d1 != null && d2 != null)
		{
			long diff = d2.getTime() - d1.getTime();//这样得到的差值是毫秒级别
			// Branches on d2 minus d1 in milliseconds. For example, 90 minutes is 5400000 ms, past
			// the one-hour limit, so 5400000 / 60 / 60 / 1000 = 1 gives 1小时前.
			if (diff < 60 * 1000)
			{ //60秒内
				long seconds = diff / 1000;
				dateStr = seconds + "秒前";
			} else if (diff < 60 * 60 * 1000)
			{ //1小时内
				long minutes = (diff / 1000) / 60;
				dateStr = minutes + "分钟前";
			} else if (diff < 24 * 60 * 60 * 1000)
			{ //1天内
				long hours = (diff / 60) / 60 / 1000;
				dateStr = hours + "小时前";
			} else if (diff < 7 * 24 * 60 * 60 * 1000)
			{ //7天内
				long days = (diff / 1000) / 60 / 60 / 24;
				dateStr = days + "天前";
			} else if (diff < 4L * 7 * 24 * 60 * 60 * 1000)
			{ //4周内
				// Whole weeks, truncated: 20 days gives 20 / 7 = 2 and the label 2周前. The 4L on
				// the branch above keeps that limit in long arithmetic.
				long days = (diff / 1000) / 60 / 60 / 24 / 7;
				dateStr = days + "周前";
			} else
			{
				// Beyond four weeks the absolute time of d1 is printed in the fixed GMT+08:00
				// zone, not the device zone.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
				dateStr = sdf.format(d1);
			}
		}
		return dateStr;
	}

	/**
	 * 获取日期的标签。日期的标签包括：(今天, 昨天)。<br>
	 * 
	 * @param today
	 *            今天的日期
	 * @param date2
	 *            要比较的日期
	 * @return 日期的标签
	 */
	public static String getDayLabel(Date today, Date date2)
	{
		// Starts from 今天 and switches to 昨天 when date2 has the greater year, or else the greater
		// month, or else the greater day of month. Each field is compared on its own, read from a
		// fresh default Calendar.
		String lab = "今天";
		Calendar curCa = newCalendar();
		Calendar caDate = newCalendar();
		curCa.setTime(today);
		caDate.setTime(date2);
		int year1 = curCa.get(Calendar.YEAR);
		int month1 = curCa.get(Calendar.MONTH) + 1;
		int day1 = curCa.get(Calendar.DAY_OF_MONTH);
		int year2 = caDate.get(Calendar.YEAR);
		int month2 = caDate.get(Calendar.MONTH) + 1;
		int day2 = caDate.get(Calendar.DAY_OF_MONTH);
		if (year1 < year2)
		{
			lab = "昨天";
		} else
		{
			if (month1 < month2)
			{
				lab = "昨天";
			} else
			{
				if (day1 < day2)
				{
					lab = "昨天";
				}
			}
		}
		return lab;
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatRelativeDate(Date d1, Date d2)
	{
		String dateStr = null;
		if (d1 != null && d2 != null)
		{
			long diff = d2.getTime() - d1.getTime();//这样得到的差值是毫秒级别
			if (diff < 60 * 1000)
			{ //60秒内
				// Each label is the getDayLabel text, the period name from getDayPeriod, a space,
				// and then either 刚刚 or the zero-padded HH:mm of d1.
				dateStr = StringUtils.join(getDayLabel(d1, d2), getDayPeriod(d1), " ", "刚刚");
			} else if (diff < 60 * 60 * 1000)
			{ //1小时内
				long minutes = (diff / 1000) / 60;
				dateStr = StringUtils.join(getDayLabel(d1, d2), getDayPeriod(d1), " ", formatHourMinuteClock(d1));
			} else if (diff < 24 * 60 * 60 * 1000)
			{ //1天内
				long hours = (diff / 60) / 60 / 1000;
				dateStr = StringUtils.join(getDayLabel(d1, d2), getDayPeriod(d1), " ", formatHourMinuteClock(d1));
			} else if (diff < 7 * 24 * 60 * 60 * 1000)
			{ //7天内
				long days = (diff / 1000) / 60 / 60 / 24;
				// Whole days since d1. A value of 1 gives 昨天 and 2 gives 前天, each with the period
				// and time; 3 to 6 give N天前.
				switch ((int) days)
				{
					case 1:
						dateStr = StringUtils.join("昨天", getDayPeriod(d1), " ", formatHourMinuteClock(d1));
						break;
					case 2:
						dateStr = StringUtils.join("前天", getDayPeriod(d1), " ", formatHourMinuteClock(d1));
						break;
					default:
						dateStr = days + "天前";
						break;
				}
			} else if (diff < 4L * 7 * 24 * 60 * 60 * 1000)
			{ //4周内
				long days = (diff / 1000) / 60 / 60 / 24 / 7;
				dateStr = days + "周前";
			} else
			{
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
				dateStr = sdf.format(d1);
			}
		}
		return dateStr;
	}

	/**
	 * 获取时刻的时间段标签
	 * 
	 * @param date
	 * @return String
	 */
	public static String getDayPeriod(Date date)
	{
		String label = "";
		if (date != null)
		{
			Calendar ca = newCalendar();
			ca.setTime(date);
			int hour = ca.get(Calendar.HOUR_OF_DAY);
			// Hours map to six ranges: 0–5, 6–7, 8–10, 11–12, 13–17 and 18–23, each with its own
			// label. A null date yields an empty label.
			if (hour < 6)
			{
				label = "凌晨";
			} else if (hour >= 6 && hour < 8)
			{
				label = "早上";
			} else if (hour >= 8 && hour < 11)
			{
				label = "上午";
			} else if (hour >= 11 && hour < 13)
			{
				label = "中午";
			} else if (hour >= 13 && hour < 18)
			{
				label = "下午";
			} else
			{
				label = "晚上";
			}
		}
		return label;
	}

	public static String formatHourMinuteClock(Date theDate)
	{
		String ret = "";
		if (theDate != null)
		{
			Calendar calendar = newCalendar();
			calendar.setTime(theDate);
			StringBuffer buf = new StringBuffer();
			// Pads hour and minute to two digits, so 9:05 becomes 09:05. This matches
			// formatHourMinute, except that a null date returns an empty string here.
			if (calendar.get(Calendar.HOUR_OF_DAY) < 10)
			{
				buf.append("0").append(calendar.get(Calendar.HOUR_OF_DAY));
			} else
			{
				buf.append(calendar.get(Calendar.HOUR_OF_DAY));
			}
			buf.append(":");
			if (calendar.get(Calendar.MINUTE) < 10)
			{
				buf.append("0").append(calendar.get(Calendar.MINUTE));
			} else
			{
				buf.append(calendar.get(Calendar.MINUTE));
			}
			ret = buf.toString();
		}
		return ret;
	}

	public static boolean isIntervalAtLeast(Date startDate, Date endDate, int minutes)
	{
		boolean flag = false;
		if (startDate != null && endDate != null)
		{
			// The comparison is inclusive: start 10:00, end 10:30 and minutes 30 give 1800000 >=
			// 1800000, so the result is true. If either date is null the result is false.
			flag = ((endDate.getTime() - startDate.getTime()) >= (minutes * 60 * 1000));
		}
		return flag;
	}
}
