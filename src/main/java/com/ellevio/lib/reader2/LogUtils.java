package com.ellevio.lib.reader2;

/**
 * The library's logger under the names that most callers use: LogUtils, LogUtils.Logger and
 * LogUtils.logger all write through {@link com.ellevio.lib.reader2.Logger}.
 */
public class LogUtils extends com.ellevio.lib.reader2.Logger {

	public static final Logger logger = new Logger();

	public static class Logger extends com.ellevio.lib.reader2.Logger {
	}
}
