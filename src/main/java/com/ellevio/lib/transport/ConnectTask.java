/*
 * Runs one connect attempt for a USB transport on a background thread. It calls connect only while
 * the transport is not open, and it logs any failure instead of rethrowing it.
 */
package com.ellevio.lib.transport;

import com.ellevio.lib.common.ReaderModel;
import com.ellevio.lib.reader2.LogUtils.Logger;

final class ConnectTask implements Runnable {

	private UsbTransport transport;
	private ReaderModel config;
	private String portName;
	/**
	 * The model, port name, parameter and flag are used only in the failure log message.
	 */
	private String parameter;
	private boolean autoOpen;
	
	ConnectTask(UsbTransport transport, ReaderModel config, String portName, String parameter, boolean autoOpen) {
		this.transport = transport;
		this.config = config;
		this.portName = portName;
		this.parameter = parameter;
		this.autoOpen = autoOpen;
	}
	
	@Override
	public final void run() {
		try {
			if(transport.opened != true) {
				transport.connect();
			}
		} catch(Exception e) {
			Logger.error(transport.tag, "ERROR. %s(%s, %s, %s, %s) - Failed to connect", Logger.methodName(), config, portName, parameter, autoOpen);
		}
	}

}
