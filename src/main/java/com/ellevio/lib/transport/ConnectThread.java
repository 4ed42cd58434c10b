package com.ellevio.lib.transport;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.ellevio.lib.reader2.LogUtils.Logger;
import com.ellevio.lib.transport.types.ConnectionState;

import java.io.IOException;

/**
 * One client connection attempt. The device and socket are created in the constructor, so a bad
 * address fails synchronously inside connect().
 */
final class ConnectThread extends Thread {

	//////////////////////////////////////////////////////////////////////////
	//=== Constructors
	public ConnectThread(BluetoothTransport transport) throws IOException {
		// Keep reference
		this.transport = transport;

		// Get bluetooth device
		BluetoothDevice device = null;
		try {
			synchronized (transport.adapter) {
				// getRemoteDevice throws for a malformed address. The exception is rethrown to
				// connect(), which then reports Disconnected.
				device = transport.adapter.getRemoteDevice(transport.deviceAddress);
			}
		}
		catch(Exception e) {
			Logger.error(this.tag, e, "ERROR. %s() - Failed to get remote bluetooth device [%s]", Logger.methodName(), transport.deviceAddress);
			throw e;
		}

		// Create bluetooth socket
		BluetoothSocket socket = null;
		// An insecure RFCOMM socket does not require an authenticated link key. SPP_UUID is the
		// standard Serial Port Profile service.
		try {
			// Currently use insecure connection.
			socket = device.createInsecureRfcommSocketToServiceRecord(BluetoothTransport.SPP_UUID);
		}
		catch(Exception e) {
			Logger.error(this.tag, e, "ERROR. %s() - Failed to create bluetooth socket [%s]", Logger.methodName(), transport.deviceAddress);
			throw e;
		}
		// Keep bluetooth socket
		this.socket = socket;
	}


	//////////////////////////////////////////////////////////////////////////
	//=== Implementations
	/**
	 * Connect to remote device
	 */
	@Override
	public final void run() {
		Logger.log(this.tag, 7, "() +++");

		// Release device discovering.
		try {
			// Discovery is cancelled first because an active inquiry slows down the connection.
			synchronized (this.transport.adapter) {
				if (this.transport.adapter.isDiscovering()) {
					this.transport.adapter.cancelDiscovery();
				}
			}
		} catch (Exception e) {
			Logger.error(this.tag, e, "ERROR. %s() - Failed to process bluetooth adaptor", Logger.methodName());
		}

		// Connect bluetooth socket
		try {
			// Connect outside the socket monitor, so cancel() can close the socket and abort it.
			BluetoothSocket socket = this.socket;
			if (socket != null) {
				socket.connect();
			}
		} catch (Exception e) {
			// Close bluetooth socket
			try {
				if (this.socket != null) {
					synchronized (this.socket) {
						this.socket.close();
						this.socket = null;
					}
				}
			} catch (Exception e2) {
				Logger.error(this.tag, e2, "ERROR. %s() - Failed to close bluetooth socket [%s]", Logger.methodName(), this.transport.deviceAddress);
			} finally {
				// Set in finally, so Disconnected is reported even when closing fails, unless a newer
				// attempt or disconnect() has already replaced this thread.
				synchronized (this.transport) {
					if (this.transport.connectThread == this)
						this.transport.setState(ConnectionState.Disconnected, null);
				}
			}

			Logger.error(this.tag, e, "ERROR. %s() - Failed to connect bluetooth socket [%s]", Logger.methodName(), this.transport.deviceAddress);
			return;
		}

		// Reset connect thread
		synchronized (this.transport) {
			// Must be cleared before the hand-over: startReceiving calls cancelConnect, which
			// would otherwise close the socket just connected.
			this.transport.connectThread = null;
		}

		// Create and wait receive thread
		transport.startReceiving(this.socket);

		Logger.log(this.tag, 7, "() ---");
	}


	/**
	 * Closes the connection socket.
	 */
	public final void cancel() {
		try {
			if(this.socket != null) {
				synchronized (this.socket) {
					this.socket.close();
					this.socket = null;
				}
			}
		}
		catch(Exception e) {
			Logger.error(this.tag, e, "ERROR. %s() - Failed to close bluetooth socket", Logger.methodName());
			return;
		}

		Logger.log(this.tag, 7, "()");
	}


	//////////////////////////////////////////////////////////////////////////
	//=== Member Variables
	private BluetoothTransport		transport;
	private String				    tag = this.getClass().getName();
	private BluetoothSocket			socket;
}
