/*
 * Turns epoch milliseconds into a Calendar in the default time zone.
 */
package com.eg.global;

import java.util.Calendar;

public class GlobalMethod {

	public static Calendar getTime(long millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		return calendar;
	}
}
