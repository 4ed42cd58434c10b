/*
 * Moves bytes from an open serial port into the transport's shared receive buffer, and writes
 * outgoing commands to the same port. run reports Connected and then loops on blocking reads. Each
 * non-empty chunk is enqueued under the buffer's lock, and readers waiting in the transport's read
 * are woken. The first read exception closes the port, reports Disconnected, clears the
 * transport's readThread and ends the loop. close closes the port, which makes a pending read
 * fail, and then joins the thread. send is the write path behind the transport's write.
 */
package com.ellevio.lib.transport;

import com.ellevio.lib.util.HexaUtil;

import com.ellevio.lib.reader2.LogUtils.Logger;
import com.ellevio.lib.transport.types.ConnectionState;
import com.ellevio.lib.transport.usbserial.SerialPort;

final class ReadThread extends Thread {

	private UsbTransport transport;
	private String className;
	private final SerialPort port;
	
	public ReadThread(UsbTransport transport, SerialPort port) {
		className = this.getClass().getName();
		this.transport = transport;
		this.port = port;
	}
	
	@Override
	public final void run() {
	
		int receiveSize = 0;
		// Reused for every read, so one read delivers at most 4096 bytes.
		byte[] buffer = new byte[4096];
		
		Logger.log(className, 7, "() +++");
	
		transport.setState(ConnectionState.Connected, null);
		
		while(true) {

			try {
				receiveSize = port.read(buffer);
			
				if (Logger.isLoggable(9)) {
					// Only the first receiveSize bytes are logged and queued. Bytes beyond that
					// are left over from earlier, longer reads.
					Logger.log(className, 9, "() - RECV. [%4d] [%s]", receiveSize, HexaUtil.toString(buffer, 0, receiveSize));
				}
				
			} catch (Exception e) {
				
				try {
					transport.closePort();
				} catch (Exception ce) {
					Logger.error(className, ce, "ERROR. %s() - Failed to close the usb port", Logger.methodName());
				}
				
				// The port is already closed at this point, so a later connect has to open it
				// again.
				transport.setState(ConnectionState.Disconnected, null);
				
				transport.readThread = null;
				
				break;
			}
			
		
			if (receiveSize > 0) {
				
				try {
					
					int result;
					
					synchronized (transport.buffer) {
						result = transport.buffer.enqueue(buffer, 0, receiveSize);
						
						// Wakes every reader blocked on this buffer's monitor in
						// UsbTransport.read.
						transport.buffer.notifyAll();
					}
					
					// Runs after the buffer lock is released, with the count that enqueue
					// returned.
					transport.checkFlowControl(result);
						
				} catch (Exception e){
					Logger.error(className, e, "ERROR. %s() - Failed to set data - Exception", Logger.methodName());
				}
			}
			
			
		}
		
		Logger.log(className, 7, "() ---");
		
		return;
	}
	
	public final void close() {

		try {
			transport.closePort();
		} catch (Exception e) {
			Logger.error(className, e, "ERROR. %s() - Failed to close", Logger.methodName());
		}

		if (this.isAlive()) {
			try {
				this.join();
			} catch (InterruptedException e) {
				Logger.error(className, e, "ERROR. %s() - Failed to wait thread", Logger.methodName());
			}
		}
		
		Logger.log(className, 7, "()");
	}
	
	
	/**
	 * Returns 0 for null data, -1 when there is no port, -2 when the write throws, and size on
	 * success.
	 */
	public final int send(byte[] buffer, int offset, int size) {
		
		if (buffer == null) {
			Logger.error(className, "ERROR. %s() - Data is null", Logger.methodName());

			return 0;
		}
		
		if (port == null) {
			Logger.error(className, "ERROR. %s(%s, %d, %d) - Failed to initialize the port", Logger.methodName(), HexaUtil.toString(buffer, offset, offset + size), offset, size);
			
			return -1;
		}
		
		try {
			port.write(buffer, offset, size);
		} catch (Exception e) {
			Logger.error(className, e, "ERROR. %s(%s, %d, %d) - Fail", Logger.methodName(), HexaUtil.toString(buffer, offset, offset + size), offset, size);
			return -2;
		}
		
		if (Logger.isLoggable(9)) {
			Logger.log(className, 9, "() - SEND. [%s<%s>] [%04d][%s]", transport.getDeviceClass(), transport.getDeviceAddress(), size, HexaUtil.toString(buffer, offset, offset + size));
		}
		
		return size;
	}
}
