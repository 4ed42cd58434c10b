/*
 * Handles the platform GATT callbacks for the link GattClient opens, and reads and writes that
 * client's package-visible fields directly. Setup runs in a fixed order: a connect requests a
 * 512-byte MTU, the MTU result (or its retries running out) starts service discovery, and a
 * successful discovery calls fetchServices and then onServicesReady. A failed step calls
 * disconnect, and the STATE_DISCONNECTED branch is where the handle is closed. Incoming values are
 * cloned for the listener, and write results or a lost link wake a write() blocked on writeLock.
 */
package com.ellevio.lib.transport.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import com.ellevio.lib.util.HexaUtil;

import com.ellevio.lib.reader2.LogUtils;

/**
 * Callbacks arrive on a platform thread, not on the thread blocked in GattClient.write(), which is
 * what lets that write wait for them.
 */
final class GattCallbackHandler extends BluetoothGattCallback {

	private GattClient client;
	
	GattCallbackHandler(GattClient client) {
		super();
		
		this.client = client;
	}

	@Override
	public final void onConnectionStateChange(final BluetoothGatt gatt, int status, final int newState) {

		super.onConnectionStateChange(gatt, status, newState);

		LogUtils.log(GattClient.TAG, 7, "() - status[%d] , newState[%d]", status, newState);

		// Every branch stores newState in client.connectionState. GattListener has no connected
		// event, so the listener learns of a usable link only through onServicesReady.
		switch (newState) {
		case BluetoothGatt.STATE_DISCONNECTED: {
			// connectionState still holds the previous state here, because it is updated only
			// after cleanup. A drop from CONNECTED gets an explicit disconnect() before close().
			if (client.connectionState == BluetoothGatt.STATE_CONNECTED) {
				try {
					client.bluetoothGatt.disconnect();
				} catch (Exception e) {
					LogUtils.error(GattClient.TAG, e, "ERROR. %s(%s, %d, STATE_DISCONNECTED) - Failed to disconnect", new Object[] {LogUtils.getMethodName(), gatt.getDevice().getAddress(), status});
				}
			}
			// The finally clears the field even if close() throws, so the next connect() opens a
			// new handle instead of reusing this one.
			if (client.bluetoothGatt != null) {
				try {
					client.bluetoothGatt.close();
				} catch (Exception e) {
					LogUtils.error(GattClient.TAG, e, "ERROR. %s(%s, %d, STATE_DISCONNECTED) - Failed to close(gatt)", new Object[] {LogUtils.getMethodName(), gatt.getDevice().getAddress(), status});
				} finally {
					client.bluetoothGatt = null;
				}
			}
			// A write() waiting on a chunk fails with the link.
			synchronized (client.writeLock) {
				client.writeStatus = BluetoothGatt.GATT_FAILURE;
				client.writeLock.notifyAll();
			}
			// State is stored before the listener is told, so a listener that reconnects from
			// onDisconnected sees DISCONNECTED and is not refused as already connected.
			client.connectionState = newState;
			client.listener.onDisconnected(status);
			LogUtils.log(GattClient.TAG, 7, "(%s, %d, STATE_DISCONNECTED)", gatt.getDevice().getAddress(), status);
			break;
		}
		case BluetoothGatt.STATE_CONNECTING: {
			client.connectionState = newState;
			client.listener.onConnecting(status);
			LogUtils.log(GattClient.TAG, 7, "(%s, %d, STATE_CONNECTING)", gatt.getDevice().getAddress(), status);
			break;
		}
		case BluetoothGatt.STATE_CONNECTED: {
			client.connectionState = newState;
			if (client.bluetoothAdapter.isDiscovering()) {
				client.bluetoothAdapter.cancelDiscovery();
			}
			try {
				// The answer arrives in onMtuChanged, which goes on to service discovery. A
				// refused or throwing request drops the link, and nothing more is set up.
				if (client.bluetoothGatt.requestMtu(512) == false) {
					LogUtils.error(GattClient.TAG, "ERROR. %s(%s, %d, STATE_CONNECTED) - Failed to request mtu", new Object[] {LogUtils.getMethodName(), gatt.getDevice().getAddress(), status});
					try {
						client.bluetoothGatt.disconnect();
					} catch (Exception e) {
						LogUtils.error(GattClient.TAG, e, "ERROR. %s(%s, %d, STATE_CONNECTED) - Failed to disconnect", new Object[] {LogUtils.getMethodName(), gatt.getDevice().getAddress(), status});
					}
					return;
				}
			} catch (Exception e) {
				LogUtils.error(GattClient.TAG, "ERROR. %s(%s, %d, STATE_CONNECTED) - Failed to request mtu , exception", new Object[] {LogUtils.getMethodName(), gatt.getDevice().getAddress(), status});
				try {
					client.bluetoothGatt.disconnect();
				} catch (Exception e2) {
					LogUtils.error(GattClient.TAG, e2, "ERROR. %s(%s, %d, STATE_CONNECTED) - Failed to disconnect", new Object[] {LogUtils.getMethodName(), gatt.getDevice().getAddress(), status});
				}
				return;
			}
			int priority = BluetoothGatt.CONNECTION_PRIORITY_HIGH;
			if (client.bluetoothGatt.requestConnectionPriority(priority) == false) {
				LogUtils.error(GattClient.TAG, "ERROR. %s(%s, %d, STATE_CONNECTED) - Failed to request connection priority[%d]", new Object[] {LogUtils.getMethodName(), gatt.getDevice().getAddress(), status, priority});
			}
			LogUtils.log(GattClient.TAG, 7, "(%s, %d, STATE_CONNECTED)", gatt.getDevice().getAddress(), status);
			break;
		}
		case BluetoothGatt.STATE_DISCONNECTING: {
			client.connectionState = newState;
			client.listener.onDisconnecting(status);
			LogUtils.log(GattClient.TAG, 7, "(%s, %d, STATE_DISCONNECTING)", gatt.getDevice().getAddress(), status);
			break;
		}
		}
	}

	@Override
	public final void onMtuChanged(final BluetoothGatt gatt, final int mtu, final int status) {

		super.onMtuChanged(gatt, mtu, status);

		// For example, an MTU of 512 gives maxDataSize 509, the chunk size write() splits data
		// into.
		if ( status == BluetoothGatt.GATT_SUCCESS ) {
			// The ATT header takes 3 bytes of each packet
			client.maxDataSize = mtu - 3;
			client.mtuDone = true;
			client.mtuRetryCount = 0;
		} else {
			if ( status == 6 ) {    // status=6 : Not supported.
				LogUtils.error(GattClient.TAG, "EVENT. %s(%s, %d, %d) - Not supported mtu request", new Object[] {LogUtils.getMethodName(), gatt.getDevice().getAddress(), mtu, status});
				client.mtuDone = true;
				client.mtuRetryCount = 0;
			} else {
				LogUtils.error(GattClient.TAG, "EVENT. %s(%s, %d, %d) - Try to request mtu again", new Object[] {LogUtils.getMethodName(), gatt.getDevice().getAddress(), mtu, status});
				// The request is retried at most twice. Trace: on the first failure the count goes
				// 0 to 1 and the request is retried, on the second it goes 1 to 2 and is retried
				// again, and on the third it is not below 2, so setup goes on with maxDataSize at
				// its last value (20 on a new client).
				if ( client.mtuRetryCount < 2 ) {
					try {
						client.mtuRetryCount++;
						if (client.bluetoothGatt.requestMtu(512) == false) {
							LogUtils.error(GattClient.TAG, "ERROR. %s(%s, %d, STATE_CONNECTED) - Failed to request mtu", new Object[] {LogUtils.getMethodName(), gatt.getDevice().getAddress(), status});
							disconnectGatt(gatt, status);
							return;
						}
					} catch (Exception e) {
						LogUtils.error(GattClient.TAG, "ERROR. %s(%s, %d, STATE_CONNECTED) - Failed to request mtu , exception", new Object[] {LogUtils.getMethodName(), gatt.getDevice().getAddress(), status});
						disconnectGatt(gatt, status);
						return;
					}
				} else {
					client.mtuDone = true;
					client.mtuRetryCount = 0;
				}
			}
		}

		// mtuDone is cleared as soon as it is read, so discovery starts once per negotiation.
		// While a retry is pending it stays false, and this step waits for the retry's own
		// callback.
		if ( client.mtuDone ) {
			client.mtuDone = false;
			try {
				if ( client.bluetoothGatt.discoverServices() == false ) {
					LogUtils.error(GattClient.TAG, "ERROR. %s(%s, %d, %d) - Failed to start service discovery", new Object[] {LogUtils.getMethodName(), gatt.getDevice().getAddress(), mtu, status});
					disconnectGatt(gatt, status);
					return;
				}
			}
			catch ( Exception e ) {
				LogUtils.error(GattClient.TAG, "ERROR. %s(%s, %d, %d) - Failed to start service discovery , exception", new Object[] {LogUtils.getMethodName(), gatt.getDevice().getAddress(), mtu, status});
				disconnectGatt(gatt, status);
				return;
			}
		}

		LogUtils.log(GattClient.TAG, 7, "(%s, %d, %d) - Max Data Size[%d]", gatt.getDevice().getAddress(), mtu, status, client.maxDataSize);
	}

	@Override
	public final void onServicesDiscovered(final BluetoothGatt gatt, final int status) {

		super.onServicesDiscovered(gatt, status);

		if (status == BluetoothGatt.GATT_SUCCESS) {
			
			// fetchServices returns null when the handle, the service, either characteristic or
			// the service list is missing. The device is then dropped and the listener told with
			// this GATT_SUCCESS status.
			if (client.fetchServices() == null) {
				try {
					client.disconnect();
					client.listener.onDisconnected(status);
				} catch (Exception e) {
					LogUtils.error(GattClient.TAG, "ERROR. %s(%s, %d) - Failed to disconnet device", new Object[] {LogUtils.getMethodName(), gatt.getDevice().getAddress(), status});
				}
			}
			else {
				client.listener.onServicesReady(status);
			}
		}
		else {
			LogUtils.error(GattClient.TAG, "ERROR. %s(%s, %d) - Failed to invalid status [0x%08X]", new Object[] {LogUtils.getMethodName(), gatt.getDevice().getAddress(), status, status});
			disconnectGatt(gatt, status);
			return;
		}
		LogUtils.log(GattClient.TAG, 7, "(%s, %d)", gatt.getDevice().getAddress(), status);
	}

	@Override
	public final void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {

		super.onCharacteristicRead(gatt, characteristic, status);

		if (status == BluetoothGatt.GATT_SUCCESS) {

			// The clone gives the listener its own array, apart from the one the characteristic
			// holds. A failed read reaches no listener.
			byte[] receivedData = (byte[])characteristic.getValue().clone();
			client.listener.onDataReceived(receivedData);
			LogUtils.log(GattClient.TAG, 7, "() - [%s]", HexaUtil.toString(receivedData));
		}
		LogUtils.log(GattClient.TAG, 7, "(%d)", status);
	}

	@Override
	public final void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {

		super.onCharacteristicWrite(gatt, characteristic, status);

		// writeStatus is set under the lock before notifyAll, so the woken write() reads this
		// chunk's result.
		synchronized (client.writeLock) {
			// Releases the write() waiting on this chunk: it sends the next one, or fails.
			client.writeStatus = status;
			client.writeLock.notifyAll();
		}
	}

	@Override
	public final void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {

		super.onCharacteristicChanged(gatt, characteristic);

		// Notifications enabled in fetchServices arrive here and are passed on with no status
		// check.
		byte[] receivedData = (byte[])characteristic.getValue().clone();
		LogUtils.log(GattClient.TAG, 10, "RECV. [%s,<%s>] [%4d] [%s]", 
				gatt.getDevice().getName(), gatt.getDevice().getAddress(), receivedData.length, HexaUtil.toString(receivedData));
		client.listener.onDataReceived(receivedData);
	}

	@Override
	public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {

		// The descriptor write started by fetchServices is only logged. No state changes and the
		// listener is not told.
		if (status == BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION) {
			LogUtils.log(GattClient.TAG, 7, "() - GATT_INSUFFICIENT_AUTHENTICATION");
		}

		LogUtils.log(GattClient.TAG, 7, "() - status [%d]", status);
	}

	/**
	 * Drops the link without closing the handle. The close happens later, in the
	 * STATE_DISCONNECTED branch of onConnectionStateChange.
	 */
	private void disconnectGatt(BluetoothGatt gatt, int status) {
		try {
			client.bluetoothGatt.disconnect();
		} catch (Exception e) {
			LogUtils.error(GattClient.TAG, e, "ERROR. %s(%s, %d) - Failed to disconnect", new Object[] {LogUtils.getMethodName(), gatt.getDevice().getAddress(), status});
		}
	}
}
