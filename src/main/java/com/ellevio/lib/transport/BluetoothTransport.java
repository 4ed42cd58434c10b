/*
 * Client-side Bluetooth transport over an insecure RFCOMM socket. connect() starts a ConnectThread
 * that opens the socket and then calls startReceiving. startReceiving replaces any earlier threads
 * with a ReceiveThread, which sets Connected, fills the shared ring buffer and wakes read().
 * write() goes through the receive thread's output stream. Methods that change the thread fields
 * are synchronized on the transport, the same monitor ConnectThread takes before clearing its
 * field or reporting failure.
 */
package com.ellevio.lib.transport;

import com.ellevio.lib.util.HexaUtil;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import com.ellevio.lib.common.ReaderModel;
import com.ellevio.lib.reader2.AppUtil;
import com.ellevio.lib.reader2.LogUtils.Logger;
import com.ellevio.lib.transport.types.ConnectionState;
import com.ellevio.lib.transport.types.TransportType;

import java.util.UUID;

public class BluetoothTransport extends BaseTransport {

	//////////////////////////////////////////////////////////////////////////
	//=== Constants
	static final UUID	SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");


	//////////////////////////////////////////////////////////////////////////
	//=== Constructors
	public BluetoothTransport() {
		// The implicit BaseTransport() has already run, so only the tag and type are replaced
		// here.
		this.tag = this.getClass().getName();

		this.type = TransportType.Bluetooth;

		// getDefaultAdapter returns null when the device has no Bluetooth. ConnectThread's
		// constructor then fails on the null adapter, and connect() returns false and resets the
		// state to Disconnected.
		this.adapter = BluetoothAdapter.getDefaultAdapter();
		this.acceptThread = null;
		this.connectThread = null;
		this.receiveThread = null;
	}
	public BluetoothTransport(ReaderModel deviceClass, String deviceName, String deviceAddress) {
		super(deviceClass, deviceName, deviceAddress);

		this.tag = BluetoothTransport.class.getSimpleName();

		this.type = TransportType.Bluetooth;

		this.deviceClass = deviceClass;
		this.deviceName = deviceName;
		this.deviceAddress = deviceAddress;

		this.adapter = BluetoothAdapter.getDefaultAdapter();
		this.acceptThread = null;
		this.connectThread = null;
		this.receiveThread = null;
	}


	//////////////////////////////////////////////////////////////////////////
	//=== Implementations
	@Override
	public final void releaseResources() {
		// Stops any accept, connect and receive threads but leaves the state unchanged.
		this.cancelAccept();
		this.cancelConnect();
		this.cancelReceive();
	}

	@Override
	public final void setAutoConnect(boolean value) {
		this.autoConnect = value;
		Logger.log(this.tag, 7, "(%s)", this.autoConnect);
	}
	@Override
	public final boolean isAutoConnect() { return this.autoConnect; }

	@Override
	public final boolean isReady() { return this.ready; }

	@Override
	public final synchronized boolean connect() {
		// An existing connection is reused without starting a new thread.
		if(this.state == ConnectionState.Connected) {
			Logger.log(this.tag, 9, "() - Already device is connected");
			return true;
		}
		if(this.state == ConnectionState.Connecting) {
			// Closing the pending socket aborts that attempt; its failure path does not report
			// Disconnected because connectThread no longer points to it.
			this.cancelConnect();
		}

		this.cancelReceive();

		// Connecting must be set before the thread starts, because startReceiving accepts a socket
		// only in Listen or Connecting.
		this.setState(ConnectionState.Connecting, null);

		try {
			this.connectThread = new ConnectThread(this);
			this.connectThread.start();
		}
		catch(Exception e) {
			Logger.error(this.tag, e, "ERROR. %s() - Failed to create connect thread", Logger.methodName());
			this.setState(ConnectionState.Disconnected, null);
			this.connectThread = null;
			return false;
		}

		// The loop ends because the thread cannot finish while this method holds the lock: every
		// exit path of ConnectThread.run synchronizes on the transport. True means only that the
		// attempt started; the outcome arrives through the state listener.
		while(!this.connectThread.isAlive()) {
			AppUtil.sleep(100);
		}
		Logger.log(this.tag, 7, "()");

		return true;
	}

	@Override
	public final synchronized void disconnect() {
		// The receive thread is stopped first; its cancel waits for it to end, so no data is
		// enqueued after Disconnected is set.
		this.cancelReceive();
		this.cancelConnect();
		this.cancelAccept();

		this.setState(ConnectionState.Disconnected, null);
		Logger.log(this.tag, 7, "()");
	}


	@Override
	public final synchronized int write(byte[] data, int offset, int length) {
		// Returns 0 when no receive thread exists. Otherwise it returns the receive thread's
		// result: length on success, 0 for null data, -1 with no output stream, -2 on an I/O
		// error.
		if(this.receiveThread == null) {
			Logger.error(this.tag, "ERROR. %s(%s) - Failed to invalid receive thread", Logger.methodName(), HexaUtil.toString(data, 0, 0 + length));
			return 0;
		}
		return this.receiveThread.write(data, offset, length);
	}

	@Override
	public final int read(byte[] data, int offset, int length) {
		//===================
		// WAIT
		//===================
		synchronized(this.buffer) {
			// Blocks until the receive thread enqueues data and notifies; the loop waits again if
			// it wakes with an empty buffer. An interrupt returns -2.
			while(this.buffer.getCount() == 0) {
				try {
					this.buffer.wait();
				}
				catch(InterruptedException e) {
					Logger.error(this.tag, e, "ERROR. %s(%d) - Interrupted Excepton", Logger.methodName(), length);
					return -2;
				}
			}
		}

		//===================
		// READY
		//===================
		try {
			// Returns the dequeued result when data is present, 0 otherwise, and -1 if dequeue
			// throws.
			return this.buffer.getCount() > 0 ? this.buffer.dequeue(data, offset, length) : 0;
		}
		catch(Exception e) {
			Logger.error(this.tag, e, "ERROR. %s(%d) - Exception", Logger.methodName(), length);
		}
		return -1;
	}


	//////////////////////////////////////////////////////////////////////////
	//=== Methods

	private synchronized void cancelAccept() {
		if(this.acceptThread == null)
			return;
	}

	private synchronized void cancelConnect() {
		if(this.connectThread == null)
			return;

		// Closing the socket makes a blocking connect in ConnectThread throw, which ends that
		// thread.
		this.connectThread.cancel();
		this.connectThread = null;
		Logger.log(this.tag, 7, "()");
	}


	/**
	 * Starts receiving data from the remote device on the given socket
	 */
	synchronized void startReceiving(BluetoothSocket socket) {
		// Verify Connected State
		if(this.state != ConnectionState.Listen && this.state != ConnectionState.Connecting) {
			// A socket that arrives after disconnect() or in any other state is closed and dropped
			// without starting a receive thread.
			try {
				socket.close();
			}
			catch(Exception e) {
				Logger.error(this.tag, e, "ERROR. %s() - Failed to close ", Logger.methodName());
				return;
			}
			Logger.error(this.tag, "ERROR. %s() - invalid connect state [%s]", Logger.methodName(), this.state);
			return;
		}

		// Release accept thread
		this.cancelAccept();

		// Release connect thread
		this.cancelConnect();

		// Release receive thread
		this.cancelReceive();

		// Create receive thread
		try {
			// If the streams cannot be obtained, the ReceiveThread constructor closes the socket
			// itself and the state goes back to Disconnected.
			this.receiveThread = new ReceiveThread(this, socket);
		}
		catch(Exception e) {
			Logger.error(this.tag, e, "ERROR. %s() - Failed to start receive thread", Logger.methodName());
			this.setState(ConnectionState.Disconnected, null);
			return;
		}

		// Start receive thread. A thread whose first read fails clears the field without the lock,
		// so its own reference is polled.
		ReceiveThread receiveThread = this.receiveThread;
		receiveThread.start();

		// Spins in 100 ms steps until the receive thread has started.
		while(receiveThread.getState() == Thread.State.NEW) {
			// Holds the transport lock while waiting, so no other connect or disconnect can run
			// until the thread has left NEW.
			AppUtil.sleep(100);
		}
		Logger.log(this.tag, 7, "()");
	}

	private synchronized void cancelReceive() {
		if(this.receiveThread == null)
			return;

		// ReceiveThread.cancel joins the thread, so the reader has finished when the field is
		// cleared.
		this.receiveThread.cancel();
		this.receiveThread = null;
		Logger.log(this.tag, 7, "()");
	}


	//////////////////////////////////////////////////////////////////////////
	//=== Members
	BluetoothAdapter		adapter;		//!< Default Bluetooth Adapter Instance.
	/**
	 * Volatile because the connect and receive threads clear these fields, in part without the
	 * transport lock.
	 */
	private volatile AcceptThread		acceptThread;		//!< Server-Side Accept Thread
	volatile ConnectThread	connectThread;		//!< Client-Side Connect Thread
	volatile ReceiveThread	receiveThread;		//!< Data Exchange Thread
}
