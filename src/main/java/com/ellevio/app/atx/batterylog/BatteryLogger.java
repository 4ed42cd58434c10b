/*
 * Writes a timestamped battery log through one shared instance. initialize creates a LogWriter for
 * a new file. After that, setBatteryLevel and setMessage each append a "timestamp,message" line,
 * and setElapsedTime appends a bare line. Every write opens, writes and closes the file, and
 * publishLog passes the file's path to the media scanner. initialize must run before any other
 * instance method, because the writer is null until then.
 */
package com.ellevio.app.atx.batterylog;

import android.content.Context;

import com.ellevio.lib.rfid.reader.BaseReader;
import com.ellevio.lib.reader2.Logger;

public class BatteryLogger {
	//============================================================================================================
	// Static Members
	private static String TAG = "a";
	private static int LOG_LEVEL = 3;
	
	private static BatteryLogger instance;
	
	/**
	 * Later calls return the first instance and ignore their context and reader.
	 */
	public synchronized static BatteryLogger getInstance(Context context , BaseReader reader) {
		if ( instance == null )
			instance = new BatteryLogger(context, reader);
		return instance;
	}
	
	//============================================================================================================
	// Members
	private Context context;
	
	private LogWriter logWriter; 
	
	private BatteryLogger(Context context, BaseReader reader) {
		this.context = context;
		
		this.logWriter = null;
	}
		
	public synchronized void initialize(String dirName, String fileName) {
		// The file name gets a yyyyMMdd_HHmmss prefix and an underscore. The writer is in append
		// mode, so each open adds to the file rather than truncating it.
		logWriter = new LogWriter(dirName, String.format("%s_%s", TimeUtils.formatCurrentTime("yyyyMMdd_HHmmss"), fileName), true);
		this.writeLog("Start Battery Logging");
		Logger.info(TAG, LOG_LEVEL, "INFO. initialize(%s//%s)", dirName, fileName);				
	}

	public synchronized void reset() {
	}
	
	public synchronized void publishLog() {
		logWriter.scanFile(context);
	}
	
	public synchronized void setBatteryLevel(int val) {
		String batteryLevel = Integer.toString(val);
		this.writeLog(batteryLevel);
		Logger.info(TAG, LOG_LEVEL, "INFO. setBatteryValue(%d%%)", val);
	}
	
	public synchronized void setMessage(String message) {
		this.writeLog(message);
		Logger.info(TAG, LOG_LEVEL, "INFO. setMessage(%s)", message);
	}
	
	public synchronized void setElapsedTime(String elapseTime) {
		logWriter.open();
		logWriter.writeFile(elapseTime);
		logWriter.close();
		
		Logger.info(TAG, LOG_LEVEL, "INFO. writeLog(%s) - [%s]", elapseTime, logWriter.getPath());
		Logger.info(TAG, LOG_LEVEL, "INFO. setElapseTime(%s)", elapseTime);
	}
	
	public synchronized String getLogPath() {
		return logWriter.getPath();
	}
	
	/**
	 * Each line is the yyyy/MM/dd HH:mm:ss.SSS time, a comma, then the message.
	 */
	private void writeLog(String message) {
		logWriter.open();

		String strTimeStamp  = TimeUtils.formatCurrentTime("yyyy/MM/dd HH:mm:ss.SSS");
				
		String[] value = { strTimeStamp, message };		
		logWriter.writeFile(value);
		
		logWriter.close();
		
		Logger.info(TAG, LOG_LEVEL, "INFO. writeLog(%s) - [%s]", message, logWriter.getPath());
	}

}
