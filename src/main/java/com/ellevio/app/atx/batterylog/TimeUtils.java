/*
 * Formats the current time with a caller-given pattern and turns millisecond durations into
 * h:mm:ss.SSS text.
 */
package com.ellevio.app.atx.batterylog;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeUtils {
	
	private static long MILLIS_PER_SECOND = 1000L;
	private static long SECONDS_PER_MINUTE = 60L;
	private static long MINUTES_PER_HOUR = 60L;
	private static long HOURS_WRAP = 60L;
			
	public static String formatCurrentTime(String format) {
		SimpleDateFormat sdfNow = new SimpleDateFormat(format);
		return sdfNow.format(new Date(System.currentTimeMillis()));
	}
	
	/**
	 * For example, 3723456 ms gives 456 ms, 3 s, 2 min and 1 h, formatted as "1:02:03.456".
	 */
	public static String formatDuration(long duration) {
		long m = duration % MILLIS_PER_SECOND;
	    long s = (duration / MILLIS_PER_SECOND) % SECONDS_PER_MINUTE;
	    long min = (duration / MILLIS_PER_SECOND / SECONDS_PER_MINUTE) % MINUTES_PER_HOUR;
	    long hour = (duration / MILLIS_PER_SECOND / SECONDS_PER_MINUTE / MINUTES_PER_HOUR) % HOURS_WRAP;
	    
	    return String.format("%d:%02d:%02d.%03d", hour, min ,s ,m);
	}	
	
	/**
	 * Returns t2 minus t1, which is negative when t2 is earlier.
	 */
	public static long difference(long t1, long t2) {
		return t2 - t1;
	}
}
