/*
 * Adapts the reader base to a device whose initialization reads the firmware version and then
 * calls the device's key-action setter with 0. initReader reports success only when a non-empty
 * version was read and that call did not throw. Every button and alert notification getter and
 * setter here logs an error and throws ATException with ResultCode.NotSupported, so callers must
 * expect that code rather than a value.
 */
package com.ellevio.lib.atx88;

import com.ellevio.lib.atx88.device.ATDeviceATx88;
import com.ellevio.lib.diagnostics.ATException;
import com.ellevio.lib.reader.params.NotifyMethod;
import com.ellevio.lib.reader.types.NotifyTimeType;
import com.ellevio.lib.transport.ATransport;
import com.ellevio.lib.types.ResultCode;
import com.ellevio.lib.util.StringUtil;
import com.ellevio.lib.util.diagnotics.ATLog;

public class ATRFPrismaReader extends ATx88Reader {

	public ATRFPrismaReader(ATransport transport) {
		super(transport);
		// Replaces the tag assigned by the parent constructor, so log lines written by this object
		// after construction carry this class's name.
		TAG = ATRFPrismaReader.class.getSimpleName();
	}

	@Override
	public synchronized boolean initReader() {

		boolean result = false;
		// The cast requires mDevice to be an ATDeviceATx88; any other device type fails here with
		// a ClassCastException before the version is read.
		ATDeviceATx88 device = (ATDeviceATx88) mDevice;
		String version = mDevice.getVersion();

		// A null or empty version ends initialization with false, and the device key-action setter
		// is never called.
		if (!StringUtil.isNullOrEmpty(version)) {

			ATLog.i(TAG, 6, "INFO. Version : [%s]", version);
			mDeviceVersion.setVersion(version);

			// Disable Key action
			try {
				device.setKeyAction(0);
				// Reached only when the key-action call returned normally; an ATException leaves
				// result false and is logged, not rethrown.
				result = true;
			} catch (ATException e) {
				ATLog.e(TAG, e, "ERROR. initReader() - Failed to disable key action");
			}

		} else
			ATLog.e(TAG, "ERROR. initReader() - Failed to unknown firmware version");

		return result;
	}

	@Override
	public NotifyTimeType getButtonNotifyTime() throws ATException {
		ATLog.e(TAG, "ERROR. getButtonNotifyTime() - Failed to not supported method");
		// Callers get NotSupported as an exception, not as a return value, so they must catch it.
		throw new ATException(ResultCode.NotSupported);
	}

	@Override
	public void setButtonNotifyTime(NotifyTimeType time) throws ATException {
		ATLog.e(TAG, "ERROR. setButtonNotifyTime([%s]) - Failed to not supported method", time);
		throw new ATException(ResultCode.NotSupported);
	}

	@Override
	public NotifyMethod getButtonNotify() throws ATException {
		ATLog.e(TAG, "ERROR. getButtonNotify() - Failed to not supported method");
		throw new ATException(ResultCode.NotSupported);
	}

	@Override
	public void setButtonNotify(NotifyMethod method) throws ATException {
		ATLog.e(TAG, "ERROR. setButtonNotify([%s]) - Failed to not supported method", method);
		throw new ATException(ResultCode.NotSupported);
	}

	@Override
	public NotifyMethod getAlertNotify() throws ATException {
		ATLog.e(TAG, "ERROR. getAlertNotify() - Failed to not supported method");
		throw new ATException(ResultCode.NotSupported);
	}

	@Override
	public void setAlertNotify(NotifyMethod method) throws ATException {
		ATLog.e(TAG, "ERROR. setAlertNotify([%s]) - Failed to not supported method", method);
		throw new ATException(ResultCode.NotSupported);
	}

}
