package com.ellevio.lib.reader2;

import android.util.Log;

import java.util.Locale;

/**
 * The library's logger, written through android.util.Log. A message of level n is written only
 * while n is at or below the level set with setLevel (the device list's log level option); errors
 * are always written.
 */
public class Logger {

	private static volatile int level = 3;

	public static void setLevel(int value) {
		level = value;
	}

	public static int getLevel() {
		return level;
	}

	public static boolean isLoggable(int value) {
		return value <= level;
	}

	public static boolean isEnabled(int value) {
		return isLoggable(value);
	}

	public static void log(String tag, int value, String format, Object... args) {
		if (isLoggable(value)) {
			Log.i(tag, text(format, args));
		}
	}

	public static void log(String tag, String format, Object... args) {
		Log.i(tag, text(format, args));
	}

	public static void log(String tag, Throwable e, String format, Object... args) {
		error(tag, e, format, args);
	}

	public static void info(String tag, int value, String format, Object... args) {
		log(tag, value, format, args);
	}

	public static void debug(String tag, int value, String format, Object... args) {
		if (isLoggable(value)) {
			Log.d(tag, text(format, args));
		}
	}

	public static void error(String tag, String format, Object... args) {
		Log.e(tag, text(format, args));
	}

	public static void error(String tag, Throwable e, String format, Object... args) {
		Log.e(tag, text(format, args), e);
	}

	public static void exception(String tag, Throwable e, String format, Object... args) {
		error(tag, e, format, args);
	}

	public static void errorWithCause(String tag, Throwable e, String format, Object... args) {
		error(tag, e, format, args);
	}

	public static void errorFormat(String tag, String format, Object... args) {
		error(tag, format, args);
	}

	/** The name of the method that calls this one. */
	public static String methodName() {
		return new Throwable().getStackTrace()[1].getMethodName();
	}

	public static String getMethodName() {
		return new Throwable().getStackTrace()[1].getMethodName();
	}

	public static String currentMethod() {
		return new Throwable().getStackTrace()[1].getMethodName();
	}

	private static String text(String format, Object... args) {
		return (args == null || args.length == 0) ? format : String.format(Locale.US, format, args);
	}
}
