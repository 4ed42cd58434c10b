/*
 * Base for device wrappers that run an ATProtocol. The constructor ignores its transport and
 * leaves mProtocol null, so a subclass must assign it before getTransport, start or stop, which
 * all dereference it. start returns the protocol's start result and logs the outcome.
 */
package com.ellevio.lib.reader.device;

import com.ellevio.lib.reader.protocol.ATProtocol;
import com.ellevio.lib.transport.ATransport;
import com.ellevio.lib.util.diagnotics.ATLog;

public abstract class ATDevice {

	protected String TAG = ATDevice.class.getSimpleName();
	protected static final int INFO = 7;

	protected ATProtocol mProtocol;

	public ATDevice(ATransport transport) {
		mProtocol = null;
	}

	public ATransport getTransport() {
		return mProtocol.getTransport();
	}

	public ATProtocol getProtocol() {
		return mProtocol;
	}

	public abstract String getVersion();

	public boolean start() {
		boolean result = true;
		// A false result is returned after logging; no retry or cleanup happens here.
		if (!mProtocol.start()) {
			ATLog.e(TAG, "ERROR. start() - Failed to start protocol");
			result = false;
		} else {
			ATLog.i(TAG, INFO, "INFO, start()");
		}
		return result;
	}

	public void stop() {
		mProtocol.stop();
		ATLog.i(TAG, INFO, "INFO, stop()");
	}
}
