/*
 * Owns the connected socket's streams. run marks the transport Connected, then loops: it reads
 * blocks of up to 4 KB, enqueues them into the transport's ring buffer, wakes a waiting read() and
 * checks flow control. A read failure closes the socket and both streams, clears the transport's
 * receiveThread field and reports Disconnected. cancel closes the same resources from another
 * thread, which makes the blocking read fail and end the loop, then waits for the thread. write
 * sends on the output stream from the caller's thread.
 */
package com.ellevio.lib.transport;

import com.ellevio.lib.util.HexaUtil;

import android.bluetooth.BluetoothSocket;

import com.ellevio.lib.reader2.LogUtils.Logger;
import com.ellevio.lib.transport.types.ConnectionState;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class ReceiveThread extends Thread {

	//////////////////////////////////////////////////////////////////////////
	//=== Constructors
	public ReceiveThread(BluetoothTransport transport, BluetoothSocket socket) throws IOException {
		this.transport = transport;
		// The socket field stays null until both streams are obtained.
		this.socket = null;

		InputStream inputStream = null;
		OutputStream outputStream = null;

		try {
			inputStream = socket.getInputStream();
			outputStream = socket.getOutputStream();
		}
		catch(Exception e) {
			// The caller gets the stream exception, or the close exception if closing also fails.
			try {
				socket.close();
			}
			catch(Exception e2) {
				Logger.error(this.tag, e2, "ERROR. %s() - Failed to close bluetooth socket", Logger.methodName());
				throw e2;
			}
			Logger.error(this.tag, e, "ERROR. %s() - Failed to get input/output stream", Logger.methodName());
			throw e;
		}

		this.socket = socket;
		this.inputStream = inputStream;
		this.outputStream = outputStream;
	}


	//////////////////////////////////////////////////////////////////////////
	//=== Implementations
	/**
	 * Receives data from the remote device
	 */
	@Override
	public final void run() {
		// Reused for every read, so each block is enqueued before the next read overwrites it.
		final byte[] receivedData = new byte[4 * 1024];
		int count;

		Logger.log(this.tag, 7, "() +++");

		// Connected is reported only once this thread runs, after startReceiving has started it.
		this.transport.setState(ConnectionState.Connected, null);

		// Process receive data
		while(true) {
			try {
				// Wait data
				count = this.inputStream.read(receivedData);

				// The hex dump is built only when level 9 is enabled.
				if(Logger.isLoggable(9)) {
					Logger.log(this.tag, 9, "() - RECV. [%4d] [%s]", count, HexaUtil.toString(receivedData, 0, count));
				}
			} catch (Exception e) {
				// Reset input stream.
				try {
					// Each resource is closed in its own try block, so one failure does not leave
					// the others open.
					if (this.socket != null) {
						synchronized (this.socket) {
							this.socket.close();
							this.socket = null;
						}
					}
				} catch (Exception e2) {
					Logger.error(this.tag, e2, "ERROR. %s() - Failed to close bluetooth socket", Logger.methodName());
				}
				try {
					if (this.inputStream != null) {
						synchronized (this.inputStream) {
							this.inputStream.close();
							this.inputStream = null;
						}
					}
				} catch (Exception e2) {
					Logger.error(this.tag, e2, "ERROR. %s() - Failed to close input stream", Logger.methodName());
				}
				try {
					if (this.outputStream != null) {
						synchronized (this.outputStream) {
							this.outputStream.close();
							this.outputStream = null;
						}
					}
				} catch (Exception e2) {
					Logger.error(this.tag, e2, "ERROR. %s() - Failed to close output stream", Logger.methodName());
				}

				// Once cleared, BluetoothTransport.write returns 0 until a new receive thread is
				// set.
				transport.receiveThread = null;

				this.transport.setState(ConnectionState.Disconnected, null);
				Logger.error(this.tag, e, "ERROR. %s() - Failed to read bluetooth socket", Logger.methodName());
				Logger.log(this.tag, 7, "() ---");
				return;
			}

			// Enqueue received data
			try {
				// Enqueue and notify happen under the buffer monitor, the same lock read() waits
				// on; notify wakes a single waiting reader.
				synchronized (this.transport.buffer) {
					count = this.transport.buffer.enqueue(receivedData, 0, count);
					this.transport.buffer.notify();
				}

				// Called outside the buffer lock with enqueue's returned count.
				transport.checkFlowControl(count);
			} catch (Exception e) {
				// A failed enqueue loses that block, but the loop keeps reading.
				Logger.error(this.tag, e, "ERROR. %s() - Failed to enqueue", Logger.methodName());
			}
		}
	}


	/**
	 * Closes the connection socket and streams and waits for the thread to end.
	 */
	public final void cancel() {
		try {
			if (this.socket != null) {
				synchronized (this.socket) {
					this.socket.close();
					this.socket = null;
				}
			}
		} catch (Exception e) {
			Logger.error(this.tag, e, "ERROR. %s() - Failed to close bluetooth socket", Logger.methodName());
		}

		try {
			if (this.inputStream != null) {
				synchronized (this.inputStream) {
					this.inputStream.close();
					this.inputStream = null;
				}
			}
		} catch (Exception e) {
			Logger.error(this.tag, e, "ERROR. %s() - Failed to close input stream", Logger.methodName());
		}

		try {
			if (this.outputStream != null) {
				synchronized (this.outputStream) {
					this.outputStream.close();
					this.outputStream = null;
				}
			}
		} catch (Exception e) {
			Logger.error(this.tag, e, "ERROR. %s() - Failed to close output stream", Logger.methodName());
		}

		// Waits only if the thread is still running. The closed socket makes its blocked read
		// throw, so run returns.
		if (this.isAlive()) {
			try {
				this.join();
			} catch (InterruptedException e) {
				Logger.error(this.tag, e, "ERROR. %s() - Failed to wait terminate receive thread", Logger.methodName());
			}
		}

		Logger.log(this.tag, 7, "()");
	}

	/**
	 * Write the data to the device.
	 * @param data - Buffer that contains the data to be written.
	 * @param offset - The start position in the buffer of the data to be written.
	 * @param length - The number of bytes to be written.
	 * @return Result Code
	 */
	public final int write(byte[] data, int offset, int length) {
		//===============================
		// Check Invalid Parameter
		//===============================

		if(data == null) {
			// Result codes: 0 for null data, -1 when the output stream is gone, -2 on an I/O
			// error, otherwise length.
			Logger.error(this.tag, "ERROR. %s() - Data is null", Logger.methodName());
			return 0;
		}

		//===============================
		// Check State
		//===============================
		if(this.outputStream == null) {
			// The output stream is null after cancel or after a read failure has torn down the
			// connection.
			Logger.error(this.tag, "ERROR. %s(%s, %d, %d) - Failed to initialize the bluetooth", Logger.methodName(), HexaUtil.toString(data, offset, offset + length), offset, length);
			return -1;
		}

		//===============================
		// Write Data to Device
		//===============================
		try {
			this.outputStream.write(data, offset, length);
		}
		catch (IOException e) {
			Logger.error(this.tag, e, "ERROR. %s(%s, %d, %d) - Failed to write data", Logger.methodName(), HexaUtil.toString(data, offset, offset + length), offset, length);
			return -2;
		}

		if(Logger.isLoggable(9)) {
			Logger.log(this.tag, 9, "() - SEND.[%s<%s>] [%4d] [%s]", this.transport.getDeviceClass(), this.transport.getDeviceAddress(), length, HexaUtil.toString(data, offset, offset + length));
		}

		return length;
	}


	//////////////////////////////////////////////////////////////////////////
	//=== Member Variables
	private BluetoothTransport			transport;
	/**
	 * Both streams are set to null when closed, which write checks before sending.
	 */
	private InputStream 				inputStream;		//!< Input Stream
	private OutputStream 				outputStream;		//!< Output Stream
	private String						tag = this.getClass().getName();

	private BluetoothSocket				socket;
}
