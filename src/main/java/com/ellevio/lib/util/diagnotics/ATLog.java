package com.ellevio.lib.util.diagnotics;

import com.ellevio.lib.reader2.Logger;

/**
 * The library's logger under the "AT…" copy's names: e is error, i and d are log.
 */
public class ATLog extends Logger {

	public static void e(String tag, String format, Object... args) {
		error(tag, format, args);
	}

	public static void e(String tag, Throwable e, String format, Object... args) {
		error(tag, e, format, args);
	}

	public static void i(String tag, int value, String format, Object... args) {
		log(tag, value, format, args);
	}

	public static void d(String tag, int value, String format, Object... args) {
		debug(tag, value, format, args);
	}

	public static boolean isLogging(int value) {
		return isLoggable(value);
	}
}
