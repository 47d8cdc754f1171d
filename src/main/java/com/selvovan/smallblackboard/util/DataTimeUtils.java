package com.selvovan.smallblackboard.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataTimeUtils {

	/** Today as yyyy-MM-dd. */
	public static String getStringDate() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
	}

	/**
	 * A Unix time in seconds (as text) as yyyy年MM月dd日. Text that is not a number is returned
	 * unchanged.
	 */
	public static String getStrTime(String time) {
		if (time == null) {
			return "";
		}
		long seconds;
		try {
			seconds = Long.parseLong(time.trim());
		} catch (NumberFormatException e) {
			return time;
		}
		return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date(seconds * 1000L));
	}
}
