/*
 * Moves incoming bytes for BleTransport from its raw receiveBuffer into the inherited buffer that
 * read consumes, and sends outgoing bytes to the GattClient. The thread is started only once the
 * link is up, so run first marks the owner Connected. It then loops: wait on receiveLock while
 * receiveBuffer is empty, take a chunk into a 4096-byte array, append it to owner.buffer and wake
 * readers. cancel clears running, wakes the wait and joins; write runs on the caller's thread.
 */
package com.ellevio.lib.transport;

import com.ellevio.lib.util.HexaUtil;
import com.ellevio.lib.reader2.Logger;
import com.ellevio.lib.transport.types.ConnectionState;

final class ReceiveThread2 extends Thread {

	private BleTransport owner;
	private String tag;
	private volatile boolean running;

	public ReceiveThread2(BleTransport owner) {
		super();
		this.tag = this.getClass().getName();
		this.running = false;
		this.owner = owner;
	}

	/** Data 전송을 수신하도록 구현함. */
	@Override
	public final void run() {

		// One array is reused for every chunk, so recvSize, not the array length, marks the valid
		// bytes.
		byte[] recvPacket = new byte[4096];
		int recvSize = 0;

		Logger.log(tag, 7, "() +++");

		// Thread 가 시작되었다는 것은 연결되었다는 의미
		owner.setState(ConnectionState.Connected, null);

		running = true;

		while (running && !Thread.currentThread().isInterrupted()) {
			try {
				synchronized (owner.receiveLock) {
					// Checking running under the lock means a cancel that has already notified
					// does not leave the thread waiting.
					if (running && owner.receiveBuffer.getCount() == 0) {
						owner.receiveLock.wait();
					}
				}
			} catch (InterruptedException e) {
				Logger.error(tag, e,
						"ERROR. %s() - Interrupted Excepton",
						Logger.methodName());
			}

			// Reached with an empty buffer after a cancel wake or an interrupt; the loop condition
			// then decides whether to exit. If bytes are still queued when cancel arrives, one
			// more chunk is delivered first.
			if (owner.receiveBuffer.getCount() == 0)
				continue;

			try {
				recvSize = owner.receiveBuffer.dequeueChunk(recvPacket);
			} catch (Exception e) {
				Logger.error(tag, e,
						"ERROR. %s() - Failed to get data",
						Logger.methodName());
				continue;
			}

			// Data Log
			if (Logger.isEnabled(9)) {
				Logger.log(
						tag,
						9,
						"() - RECV. [%s<%s>] [%4d][%s]",
						owner.getDeviceClass(),
						owner.getDeviceAddress(),
						recvSize,
						HexaUtil.toString(recvPacket, 0,
								recvSize));
			}

			int availSize = 0;
			try {
				// notifyAll on owner.buffer pairs with the wait in BleTransport.read.
				synchronized (owner.buffer) {
					availSize = owner.buffer.enqueue(recvPacket, 0, recvSize);
					owner.buffer.notifyAll();
				}

				// The value returned by enqueue is passed on to flow control.
				owner.checkFlowControl(availSize);
			} catch (Exception e) {
				Logger.error(tag, e,
						"ERROR. %s() - Failed to enqueue",
						Logger.methodName());
			}
		}

		Logger.log(tag, 7, "() ---");
	}

	/**
	 * Stops the thread and waits for it to end
	 */
	public final void cancel() {
		if (this.isAlive()) {
			running = false;
			synchronized (owner.receiveLock) {
				owner.receiveLock.notifyAll();
			}
			try {
				this.join();
			} catch (InterruptedException e) {
				Logger.error(tag, e, "ERROR. %s() - Interrupted Exception");
			}
		}
		Logger.log(tag, 7, "()");
	}

	/**
	 * Data Write
	 * 
	 * @return 0 : Data is null || -1 : Not Initialize || -2 : Fail ||
	 *         length : Success
	 */
	public final int write(byte[] writeBuffer, int startIndex, int length) {

		// Runs on the caller's thread under BleTransport.write's lock. The result of
		// bleDevice.write is not checked, so a return of length means only that no exception was
		// thrown; for example, write(b, 2, 5) returns 5.
		if (null == writeBuffer) {
			Logger.error(tag, "ERROR. %s() - Data is null");
			return 0;
		}
		if (null == owner.bleDevice) {
			Logger.error(
					tag,
					"ERROR. %s(%s, %d, %d) - Not initialize",
					Logger.methodName(),
					HexaUtil.toString(writeBuffer,
							startIndex,
							startIndex + length), startIndex,
					length);
			return -1;
		}

		try {

			owner.bleDevice.write(writeBuffer, startIndex, length);

		} catch (Exception ex) {
			Logger.error(tag, ex, "ERROR. %s(%s, %d, %d) - Failed",
					Logger.methodName(),
					HexaUtil.toString(writeBuffer,
							startIndex,
							startIndex + length), startIndex,
					length);
			return -2;
		}

		// Data Log
		if (Logger.isEnabled(9)) {
			Logger.log(
					tag,
					9,
					"() - SEND. [%s<%s>] [%04d][%s]",
					owner.getDeviceClass(),
					owner.getDeviceAddress(),
					length,
					HexaUtil.toString(writeBuffer,
							startIndex,
							startIndex + length));
		}

		return length;
	}
}
