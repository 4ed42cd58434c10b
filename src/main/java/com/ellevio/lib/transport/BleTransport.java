/*
 * Carries a byte stream over a Bluetooth LE GATT link. connect starts a ConnectThread2, which asks
 * the GattClient to connect and then waits on eventLock while the GattListener callbacks below
 * move connectState. Once services are ready, ConnectThread2 starts a ReceiveThread2, and that
 * thread marks the transport Connected. Incoming notifications land in receiveBuffer under
 * receiveLock, ReceiveThread2 moves them into the inherited buffer, and read blocks on that buffer
 * until bytes arrive. write is handed to the receive thread, so nothing can be sent before the
 * link is up; disconnect and onDisconnected stop both threads.
 */
package com.ellevio.lib.transport;

import android.bluetooth.BluetoothProfile;
import com.ellevio.lib.util.HexaUtil;
import com.ellevio.lib.common.ReaderModel;
import com.ellevio.lib.reader2.AppUtil;
import com.ellevio.lib.reader.buffer.RingBuffer;
import com.ellevio.lib.reader2.Logger;
import com.ellevio.lib.transport.gatt.GattClient;
import com.ellevio.lib.transport.gatt.GattListener;
import com.ellevio.lib.transport.types.ConnectionState;
import com.ellevio.lib.transport.types.TransportType;

public class BleTransport extends BaseTransport implements GattListener {

	/**
	 * Set by connect and cleared by stopConnectThread. ConnectThread2 also clears it, without this
	 * object's lock, when its connect request fails, which is why it is volatile.
	 */
	volatile ConnectThread2 connectThread;
	private volatile ReceiveThread2 receiveThread;

	/**
	 * Guards receiveBuffer; onDataReceived notifies it, and ReceiveThread2 waits on it while
	 * receiveBuffer is empty.
	 */
	Object receiveLock;
	RingBuffer receiveBuffer;

	/**
	 * Each GattListener state callback notifies this after updating connectState, waking
	 * ConnectThread2 so it re-checks whether the link reached connected or disconnected.
	 */
	Object eventLock;
	/**
	 * Holds BluetoothProfile STATE_* values written by the constructors and the callbacks below;
	 * it is separate from the inherited ConnectionState that callers see.
	 */
	volatile int connectState;

	GattClient bleDevice;

	public BleTransport() {
		tag = getClass().getName();
		this.type = TransportType.BluetoothLe;

		connectThread = null;
		receiveThread = null;

		receiveLock = new Object();
		receiveBuffer = new RingBuffer();

		eventLock = new Object();
		connectState = BluetoothProfile.STATE_DISCONNECTED;

		// A failed GattClient setup is logged, not thrown, and the listener is registered either
		// way, so callbacks still reach this object.
		if (null == bleDevice) {
			bleDevice = new GattClient();
			try {
				if (!bleDevice.initialize()) {
					Logger.error(tag,
							"ERROR. %s() - Failed to initialize",
							Logger.methodName());
				}
			} catch (Exception e) {
				Logger.error(
						tag,
						e,
						"ERROR. %s() - Failed to initialize - Exception",
						Logger.methodName());
			}
			bleDevice.setListener(this);
		}
	}

	/* Constructor */
	public BleTransport(ReaderModel deviceClass, String deviceName,
			String deviceAddress) {

		super(deviceClass, deviceName, deviceAddress);
		tag = BleTransport.class.getSimpleName();

		this.type = TransportType.BluetoothLe;
		this.deviceClass = deviceClass;
		this.deviceName = deviceName;
		this.deviceAddress = deviceAddress;
		connectThread = null; // 접속 쓰레드
		receiveThread = null; // 데이터 수신/송신 쓰레드

		receiveLock = new Object();
		receiveBuffer = new RingBuffer();

		eventLock = new Object();
		connectState = BluetoothProfile.STATE_DISCONNECTED;

		// BLE DEVICE 생성
		if (null == bleDevice) {
			bleDevice = new GattClient();
			try {
				if (!bleDevice.initialize()) {
					Logger.error(
							tag,
							"ERROR. %s(%s, %s, %s) - Failed to initialize",
							Logger.methodName(),
							deviceClass.toString(),
							deviceName.toString(),
							deviceAddress.toString());
				}
			} catch (Exception e) {
				Logger.error(
						tag,
						"ERROR. %s(%s, %s, %s) - Failed to initialize - Exception",
						Logger.methodName(),
						deviceClass.toString(),
						deviceName.toString(),
						deviceAddress.toString());
			}
			bleDevice.setListener(this);
		}

		Logger.log(tag, 7, "(%s, %s, %s)",
				deviceClass.toString(), deviceName.toString(),
				deviceAddress.toString());
	}

	@Override
	public final void releaseResources() {

		// The device is asked to disconnect only while connecting or connected. Afterwards the
		// GattClient reference is dropped, so a later ConnectThread2 skips its connect call and
		// ReceiveThread2.write returns -1. The worker threads are not stopped here.
		if (connectState != BluetoothProfile.STATE_DISCONNECTED
				&& connectState != BluetoothProfile.STATE_DISCONNECTING) {
			try {
				if (null != bleDevice)
					bleDevice.disconnect();

			} catch (Exception e) {
				Logger.error(tag, "ERROR. %s() - Failed to disconnect the ble device", Logger.methodName());
			}
		}

		GattClient.logCall();
		if (null != bleDevice) {
			bleDevice = null;
		}

		Logger.log(tag, 7, "()");
	}

	@Override
	public final void setAutoConnect(boolean autoConnect) {
		this.autoConnect = autoConnect;
		Logger.log(tag, 7, "(%s)", this.autoConnect);
	}

	@Override
	public final boolean isAutoConnect() {
		return this.autoConnect;
	}

	@Override
	public final boolean isReady() {
		return ready;
	}

	/**
	 * GATT Connect - Auto Start Thread
	 */
	@Override
	public final synchronized boolean connect() {
		// Returns true without a new attempt when a link is up or in progress, so repeated calls
		// do not start a second ConnectThread2.
		if (state == ConnectionState.Connected) {
			Logger.log(tag, 7,
					"() - Already device is connected");
			return true;
		}
		if (state == ConnectionState.Connecting) {
			Logger.log(tag, 7,
					"() - Already device is connecting");
			return true;
		}

		// Terminate Data Receive Thread
		stopReceiveThread();

		// Connecting is set before the thread starts: a thread that fails at once sets
		// Disconnected, and setting Connecting after start could overwrite that.
		setState(ConnectionState.Connecting, null);

		ConnectThread2 thread;
		try {
			thread = new ConnectThread2(this);
			connectThread = thread;
			thread.start();
		} catch (Exception e) {

			Logger.error(tag,
					e,
					"ERROR. %s() - Failed to create connect thread",
					Logger.methodName());

			// Creating or starting the thread failed, so the state is rolled back and the field
			// cleared before returning false.
			setState(ConnectionState.Disconnected, null);
			connectThread = null;
			return false;
		}

		// Polls in 100 ms steps. The true result means the attempt has started, not that the link
		// is up; Connected is set later by ReceiveThread2. A thread that fails at once clears the
		// field without the lock, so its own reference is polled, until it has started.
		while (thread.getState() == Thread.State.NEW) {
			AppUtil.sleep(100);
		}

		Logger.log(tag, 7, "()");
		return true;
	}

	@Override
	public final synchronized void disconnect() {
		// The GATT disconnect request is skipped when the link is already down or going down, but
		// both threads are still stopped. Each cancel joins a live thread, so this returns only
		// after they have ended.
		if (connectState != BluetoothProfile.STATE_DISCONNECTED
				&& connectState != BluetoothProfile.STATE_DISCONNECTING) {
			try {
				if (null != bleDevice) {
					if (!bleDevice.disconnect()) {
						Logger.error(tag,
								"ERROR. %s() - Fail",
								Logger.methodName());
					}
				}
			} catch (Exception e) {
				Logger.error(tag,
						e,
						"ERROR. %s() - Fail - Exception Error!!",
						Logger.methodName());
			}
		}

		stopReceiveThread();
		stopConnectThread();

		Logger.log(tag, 7, "()");
	}

	@Override
	public final synchronized int write(byte[] writeBuffer,
			int startIndex, int length) {
		// A receive thread exists only once the link reached connected, so a write before that, or
		// after disconnect() has cleared it, returns 0 without touching the device.
		if (null == receiveThread) {
			Logger.error(
					tag,
					"ERROR. %s(%s) - Not Initialize",
					Logger.methodName(),
					HexaUtil.toString(writeBuffer, 0, 0 +
							length));
			return 0;
		}
		return receiveThread.write(writeBuffer, startIndex, length);
	}

	@Override
	public final int read(byte[] readBuffer, int start, int length) {

		// Buffer Count = 0 이면 다른 스레드에서 Enqueue 될때 까지 기다린다.

		synchronized (this.buffer) {
			// Blocks until ReceiveThread2 enqueues and calls notifyAll on this same buffer; the
			// loop covers a wake with nothing queued. An interrupt while waiting returns -2.
			while (this.buffer.getCount() == 0) {
				try {
					this.buffer.wait();
				} catch (InterruptedException e) {
					Logger.error(
							tag,
							e,
							"ERROR. %s(%d) - Fail, Interrupted Excepton",
							Logger.methodName(),
							length);
					return -2;
				}
			}
		}

		try {
			// The count is read again outside the lock, so a buffer emptied in between gives 0; an
			// exception from dequeue gives -1.
			if (this.buffer.getCount() > 0) {
				return this.buffer.dequeue(readBuffer,
						start, length);
			} else {
				return 0;
			}
		} catch (Exception ex) {
			Logger.error(tag, ex,
					"ERROR. %s(%d) - Fail , Exception",
					Logger.methodName(), length);
		}
		return -1;
	}

	private synchronized void stopConnectThread() {
		if (null == connectThread)
			return;

		// cancel joins the thread before the field is cleared.
		connectThread.cancel();
		connectThread = null;

		Logger.log(tag, 7, "()");
	}

	/** Data Thread 생성 및 실행 - onServiceReady() 호출시 실행됨, 연결됨 */
	final synchronized void startReceiveThread() {
		// Called from ConnectThread2 once connectState is connected. If the thread cannot be
		// built, the transport is marked Disconnected and nothing starts.
		try {
			receiveThread = new ReceiveThread2(this);
		} catch (Exception e) {
			Logger.error(tag, e,
					"ERROR. %s() - Fail",
					Logger.methodName());
			setState(ConnectionState.Disconnected, null);
			return;
		}
		// Thread.Start
		receiveThread.start();
		// Thread 생성완료까지 대기
		while (receiveThread.getState() == Thread.State.NEW) {
			AppUtil.sleep(100);
		}

		Logger.log(tag, 7, "()");
	}

	/** Data Thread Cancel */
	private synchronized void stopReceiveThread() {
		// cancel blocks until the receive loop has exited, so no further bytes reach buffer after
		// this returns.
		if (receiveThread != null) {
			receiveThread.cancel();
			receiveThread = null;
		}

		Logger.log(tag, 7, "()");
	}

	@Override
	public final void onServicesReady(int gatt) {

		// Only this callback sets connected, so ConnectThread2 waits for it, not for onConnecting,
		// before starting the receive thread.
		connectState = BluetoothProfile.STATE_CONNECTED;
		synchronized (eventLock) {
			eventLock.notify();
		}

		Logger.log(tag, 7, "(%d)", gatt);
	}

	@Override
	public final void onConnecting(int gatt) {

		// Wakes ConnectThread2, which sees neither connected nor disconnected and waits again;
		// onDisconnecting does the same.
		connectState = BluetoothProfile.STATE_CONNECTING;
		synchronized (eventLock) {
			eventLock.notify();
		}

		Logger.log(tag, 7, "(%d)", gatt);
	}

	@Override
	public final void onDisconnecting(int gatt) {

		connectState = BluetoothProfile.STATE_DISCONNECTING;
		synchronized (eventLock) {
			eventLock.notify();
		}

		Logger.log(tag, 7, "(%d)", gatt);
	}

	@Override
	public final void onDisconnected(int gatt) {

		// The receive thread is stopped first. connectState is then set to disconnected so a
		// waiting ConnectThread2 leaves its loop, and that thread's cancel notifies eventLock and
		// joins it. Disconnected is published last; receiveThread is cancelled here but the field
		// is not cleared.
		if (null != receiveThread) {
			receiveThread.cancel();
		}

		connectState = BluetoothProfile.STATE_DISCONNECTED;

		if (null != connectThread) {
			connectThread.cancel();
		}

		setState(ConnectionState.Disconnected, null);

		Logger.log(tag, 7, "(%d)", gatt);
	}

	@Override
	public final void onDataReceived(byte[] data) {

		try {
			synchronized (receiveLock) {
				// Only queues the bytes and wakes ReceiveThread2, which moves them on; a null data
				// array throws and is logged.
				receiveBuffer.enqueue(data, 0, data.length);
				receiveLock.notifyAll();
			}
		} catch (Exception e) {
			Logger.error(tag, e,
					"ERROR. %s() - Fail",
					Logger.methodName());
		}
	}
}
