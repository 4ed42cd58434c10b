/*
 * Receives link changes and incoming data from the GATT callback handler.
 */
package com.ellevio.lib.transport.gatt;

public interface GattListener {

	void onConnecting(final int status);

	void onDisconnecting(final int status);

	void onServicesReady(final int status);

	void onDisconnected(final int status);

	void onDataReceived(byte[] data);
}
