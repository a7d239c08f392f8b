package com.qualatec.game.ad.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates of the ad module: the time of a log, the hour of a date, a date as text.
 */
public class DateUtils {

	/** Now, as the ad server reads log times ("yyyy-MM-dd HH:mm:ss"). */
	public static String getSystemDate() {
		// 24-hour clock, in the device's time zone and default locale.
		return formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
	}

	public static int getHour(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// 0 to 23, in the device's time zone.
		return calendar.get(Calendar.HOUR_OF_DAY);
	}

	public static String formatDate(Date date, String pattern) {
		// A new formatter on each call, since SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat(pattern).format(date);
	}
}
