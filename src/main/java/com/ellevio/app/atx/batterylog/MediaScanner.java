/*
 * Publishes a file to the media store through one shared scanner. scan records the path and opens
 * a connection; ScanClient performs the scan once connected and then drops the connection.
 */
package com.ellevio.app.atx.batterylog;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaScanner {
	//============================================================================================================
	// Static Members
	static String TAG = "c";
	static int LOG_LEVEL = 3;
	
	private static MediaScanner instance;

	public static synchronized MediaScanner getInstance(Context context) {
		if ( instance == null )
			instance = new MediaScanner(context);
		return instance;
	}
	
	//============================================================================================================
	// Members	
	private Context context;
	private MediaScannerConnection.MediaScannerConnectionClient client;
	MediaScannerConnection connection;
	String path;
	
	private MediaScanner(Context context) {
		this.context = context;
	}
	
	public synchronized void scan(String path) {
		this.path = path;
		
		// While a connection is pending, a new call only replaces path, so the latest path is the
		// one scanned.
		if ( connection == null ) {
			client = new ScanClient(this);
			connection = new MediaScannerConnection(context, client);
			connection.connect();
		}
	}
}
