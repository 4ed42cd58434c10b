/*
 * Runs one connection attempt for BleTransport on its own thread. It asks the GattClient to
 * connect, then sleeps on owner.eventLock until the listener callbacks move owner.connectState to
 * connected or disconnected, and on connected it starts the receive thread. A failed connect
 * request sets the owner Disconnected and clears owner.connectThread itself. cancel clears
 * running, wakes the wait and joins.
 */
package com.ellevio.lib.transport;

import android.bluetooth.BluetoothProfile;
import com.ellevio.lib.reader2.Logger;
import com.ellevio.lib.transport.types.ConnectionState;

final class ConnectThread2 extends Thread {

	private BleTransport owner;
	private String tag;
	private volatile boolean running;

	public ConnectThread2(BleTransport owner) {
		super();
		this.tag = this.getClass().getName();
		this.running = false;
		this.owner = owner;
	}

	/** BleTransport.connect 에서 호출 */
	@Override
	public final void run() {

		Logger.log(tag, 7, "() +++");
		running = true;

		// With no GattClient the connect call is skipped, and the thread just waits for a state
		// callback.
		if (owner.bleDevice != null) {

			try {
				// trying to connect device, if fail, error
				if (!owner.bleDevice.connect(owner.deviceAddress)) {
					Logger.error(tag, "ERROR. %s() - Failed to connect the device.",
							Logger.methodName());
					running = false;
					owner.setState(ConnectionState.Disconnected, null);
					owner.connectThread = null;
					return;
				}
			} catch (Exception e) {
				Logger.error(tag, e,
						"ERROR. %s() - Failed to connect the device. - Exception Error!!",
						Logger.methodName());
				running = false;
				owner.setState(ConnectionState.Disconnected, null);
				owner.connectThread = null;
				return;
			}
		}

		while (running && !Thread.currentThread().isInterrupted()) {
			synchronized (owner.eventLock) {
				try {
					// running is checked under the lock, so a cancel that cleared it and already
					// notified does not leave the thread waiting; a state that is already
					// connected is not waited for either.
					if (running && BluetoothProfile.STATE_CONNECTED != owner.connectState)
						owner.eventLock.wait();
				} catch (InterruptedException e) {
					// Catching the exception clears the interrupt flag, so the loop goes on
					// checking state rather than ending.
					Logger.error(
							tag,
							e,
							"ERROR. %s() - Failed to wait connection event, Interrupted Excepton",
							Logger.methodName());
				}
			}

			// if connect to device, break;
			if (BluetoothProfile.STATE_CONNECTED == owner.connectState)
				break;

			// if disconnect to device, break;
			if (owner.connectState == BluetoothProfile.STATE_DISCONNECTED)
				break;

		}

		// if connect to device, data thread 자동 시작
		if (BluetoothProfile.STATE_CONNECTED == owner.connectState) {
			// Only a connected link starts the receive thread; a disconnected or cancelled attempt
			// ends without one.
			owner.startReceiveThread();
		}

		running = false;

		Logger.log(tag, 7, "() ---");
	}

	/**
	 * Stops the thread and waits for it to end
	 */
	public final void cancel() {
		// A live thread is woken and joined, so cancel from another thread blocks until run
		// returns; a thread that has not started or has ended is left alone.
		if (this.isAlive()) {
			running = false;
			synchronized (owner.eventLock) {
				owner.eventLock.notify();
			}
			try {
				this.join();
			} catch (InterruptedException e) {
				Logger.error(tag,
						e,
						"ERROR. %s() - Failed to wait terminate ConnectThread",
						Logger.methodName());
			}
		}
		Logger.log(tag, 7, "()");
	}
}
