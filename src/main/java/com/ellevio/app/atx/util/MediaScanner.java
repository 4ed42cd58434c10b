/*
 * Asks the platform media scanner to index one file path. scanMedia stores the path, creates a new
 * connection and connects. Once connected, the client starts the scan, and when the scan completes
 * it disconnects.
 */
package com.ellevio.app.atx.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.ellevio.lib.util.diagnotics.ATLog;

public class MediaScanner {
    private static String TAG = MediaScanner.class.getSimpleName();
    private static int INFO = 3;

    private Context mContext;
    private String mPath;

    private MediaScannerConnection mMediaScannerConnection;
    private MediaScannerConnection.MediaScannerConnectionClient mMediaScannerClient;

    public static MediaScanner newInstance(Context context) {
        return new MediaScanner(context);
    }

    public MediaScanner(Context context) {
        mContext = context;
    }

    public void scanMedia(String path) {

        if ( mMediaScannerConnection == null ) {

            // The client is built once and reused. It reads mPath and mMediaScannerConnection only
            // when its callbacks fire, so it sees the values assigned below.
            mMediaScannerClient = new MediaScannerConnection.MediaScannerConnectionClient() {
                @Override
                public void onMediaScannerConnected() {
                    // A null MIME type lets the scanner infer the type from the file extension.
                    mMediaScannerConnection.scanFile(mPath, null);
                    ATLog.i(TAG, INFO, "INFO. $scanMedia().onMediaScannerConnected(%s)", mPath);
                }

                @Override
                public void onScanCompleted(String path, Uri uri) {
                    mMediaScannerConnection.disconnect();
                    ATLog.i(TAG, INFO, "INFO. $scanMedia().onScanCompleted()");
                }
            };

        }


        mPath = path;
        mMediaScannerConnection = new MediaScannerConnection(mContext, mMediaScannerClient);
        mMediaScannerConnection.connect();
    }


}
