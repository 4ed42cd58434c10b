/*
 * Supplies a Wi-Fi TransportType whose link operations have no effect: connect always returns
 * false, read and write always return 0, and disconnect and releaseResources are empty. Only the
 * auto-connect flag and the ready flag inherited from BaseTransport are kept and reported.
 */
package com.ellevio.lib.transport;

import com.ellevio.lib.common.ReaderModel;
import com.ellevio.lib.reader2.Logger;
import com.ellevio.lib.transport.types.TransportType;

public class WifiTransport extends BaseTransport {

	/* Constructor */
	public WifiTransport() {
		tag = WifiTransport.class.getSimpleName();
		type = TransportType.Wifi;
	}

	/* Constructor */
	public WifiTransport(ReaderModel deviceClass, String deviceName,
			String deviceAddress, String networkName) {
		// The network name is passed only to the base constructor.
		super(deviceClass, deviceName, deviceAddress, networkName);
		tag = WifiTransport.class.getSimpleName();
		type = TransportType.Wifi;
	}

	@Override
	public final void releaseResources() {
	}

	@Override
	public final void setAutoConnect(boolean autoConnect) {
		this.autoConnect = autoConnect;
		Logger.log(tag, 7, "(%s)", this.autoConnect);
	}

	@Override
	public final boolean isAutoConnect() {
		return this.autoConnect;
	}

	@Override
	public final boolean isReady() {
		return ready;
	}

	@Override
	public final boolean connect() {
		return false;
	}

	@Override
	public final void disconnect() {
	}

	@Override
	public final int write(byte[] writeBuffer, int startIndex, int length) {
		return 0;
	}

	@Override
	public final int read(byte[] readBuffer, int start, int length) {
		return 0;
	}
}
