/*
 * Callback that runs the scan for its MediaScanner once the connection is up. It then disconnects
 * and clears the connection, so the next scan call reconnects.
 */
package com.ellevio.app.atx.batterylog;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.ellevio.lib.reader2.Logger;

final class ScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
	private MediaScanner owner;
	
	ScanClient(MediaScanner owner) {
		this.owner = owner;
	}
	
	@Override
    public final void onMediaScannerConnected() {
    	// Reads owner.path at connect time and passes a null MIME type.
    	owner.connection.scanFile(owner.path, null);
    	Logger.info(MediaScanner.TAG, MediaScanner.LOG_LEVEL, "INFO. $scanMedia().onMediaScannerConnected(%s)", owner.path);
    }
	
	@Override
    public final void onScanCompleted(String path, Uri uri) {
    	owner.connection.disconnect();
    	owner.connection = null;
    	Logger.info(MediaScanner.TAG, MediaScanner.LOG_LEVEL, "INFO. $scanMedia().onScanCompleted()");    	
    }
}
