package com.ellevio.lib.transport;

import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import com.ellevio.lib.reader2.LogUtils.Logger;
import com.ellevio.lib.transport.types.ConnectionState;

/**
 * Server-side loop that passes each accepted socket to startReceiving until the transport is
 * Connected. The first accept failure ends the loop.
 */
final class AcceptThread extends Thread {

	AcceptThread(BluetoothTransport transport) {
		this.transport = transport;
	}

	@Override
	public final void run() {
		Logger.log(null, 7, "() +++");

		// Wait client connection
		while(transport.state != ConnectionState.Connected) {
			// Accept
			BluetoothSocket socket = null;
			try {
				// No server socket is ever opened, so accepting always fails here.
				socket = ((BluetoothServerSocket) null).accept();
			}
			catch(Exception e) {
				Logger.error(null, e, "ERROR. %s() - Failed to accept client socket", Logger.methodName());
				break;
			}

			// Start to receive data from remote device.
			transport.startReceiving(socket);
		}

		Logger.log(null, 7, "() ---");
	}


	/////////////////////////////////////////////////////////////////////////////////////////
	//	MEMBERS
	/////////////////////////////////////////////////////////////////////////////////////////
	private BluetoothTransport		transport;
}
