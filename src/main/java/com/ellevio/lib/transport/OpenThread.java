/*
 * Opens the USB port away from the caller's thread and hands over to a read thread when the open
 * succeeds. run stores openPort's result in the transport's opened flag and clears the transport's
 * openThread field under the transport lock. It then starts reading, or it closes the port and
 * reports Disconnected. If the open throws, run closes the port and reports Disconnected without
 * starting a read thread.
 */
package com.ellevio.lib.transport;

import com.ellevio.lib.reader2.LogUtils.Logger;
import com.ellevio.lib.transport.types.ConnectionState;

final class OpenThread extends Thread {

	private UsbTransport transport;
	private String className;
	
	public OpenThread(UsbTransport transport) {
		className = this.getClass().getName();
		this.transport = transport;
	}

	@Override
	public final void run() {

		Logger.log(className, 7, "() +++");
		
		try {
			
			// openPort uses the name only in its log text, so an empty one is enough.
			this.transport.opened = transport.openPort("");
			
		} catch (Exception e) {
			Logger.error(className, e, "ERROR. %s() - Failed to open", Logger.methodName());
			
			try {
				transport.closePort();
			} catch (Exception ce) {
				Logger.error(className, ce, "ERROR. %s() - Failed to close - open", Logger.methodName());
			}
			
			transport.setState(ConnectionState.Disconnected, null);
			return;
		}
		
		// This must be cleared before startReadThread runs. That method's stopOpenThread would
		// otherwise wait on this very thread, and a thread waiting for itself to stop never
		// returns.
		synchronized (transport) {
			transport.openThread = null;
		}
		
		if (transport.opened) {
			
			transport.startReadThread();

		} else {
			
			try {
				transport.closePort();
			} catch (Exception e) {
				Logger.error(className, e, "ERROR. %s() - Failed to close ( not opened ) - Exception", Logger.methodName());
			}
			
			transport.setState(ConnectionState.Disconnected, null);
		}
		
		Logger.log(className, 7, "() ---");
		
		return;
	}

	/**
	 * The caller holds the transport's lock, which this thread takes to start the read thread, so
	 * the wait lets go of that lock instead of joining while it holds it.
	 */
	public final void waitForExit() {
		
		if (this.isAlive()) {
			try {
				while (this.isAlive()) {
					// Liveness is checked again every 10 ms. wait needs the transport monitor to
					// be held, and it throws IllegalMonitorStateException if the caller does not
					// hold it.
					transport.wait(10);
				}
			} catch (InterruptedException e) {
				Logger.error(className, e, "ERROR. %s() - Failed to wait thread", Logger.methodName());
			}
		}
		
		Logger.log(className, 7, "()");
	}
	
	

}
