/*
 * Builds a fresh SimpleDateFormat on each call, so results follow the default locale and time zone
 * at that moment.
 */
package com.telbevio.emp.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtils {
	/**
	 * 获取今天的年-月-日
	 * 
	 * @return 当前日期字符串
	 */
	public static String getToday() {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar.getInstance();
		return dateFormat.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * 格式化时间为HH:mm:ss
	 * 
	 * @param millis
	 *            long
	 * @return 格式化后的时间
	 */
	public static String formatTime(long millis) {
		Date dateTemp = new Date(millis);
		// Moves the instant back eight hours before formatting in the default zone; with a UTC+8
		// default, millis 3600000 formats as 01:00:00.
		dateTemp.setHours(dateTemp.getHours() - 8);
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");

		return dateFormat.format(dateTemp);
	}

	/**
	 * 获取明天再往前推一周（即六天前）的年-月-日
	 * 
	 * @return 日期字符串
	 */
	public static String getSixDaysAgo() {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(System.currentTimeMillis()));
		// One day forward then one week back is a net six days back, with Calendar carrying across
		// month and year boundaries.
		calendar.add(Calendar.DAY_OF_YEAR, 1);
		calendar.add(Calendar.WEEK_OF_YEAR, -1);
		return dateFormat.format(calendar.getTime());
	}

	/**
	 * 获取今天的月日 如 0406
	 * 
	 * @return 月日字符串
	 */
	public static String getMonthDay() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("MMdd");
		return dateFormat.format(new Date(System.currentTimeMillis()));
	}
}
