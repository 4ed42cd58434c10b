/*
 * Holds the state shared by every transport: connection state, device identity, a receive ring
 * buffer, and optional state and flow-control listeners. Subclasses implement connect, disconnect,
 * read and write. They report transitions through setState, which notifies the listener on a new
 * thread. They call checkFlowControl with a count so the flow-control listener can suspend or
 * resume. Until a constructor argument or setter changes them, fields hold Disconnected, Unknown,
 * empty strings, autoConnect false, ready false and zero water marks.
 */
package com.ellevio.lib.transport;

import com.ellevio.lib.common.ReaderModel;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader.buffer.RingBuffer;
import com.ellevio.lib.transport.types.ConnectionState;
import com.ellevio.lib.transport.types.TransportType;

import java.util.Locale;

public abstract class BaseTransport {

	//////////////////////////////////////////////////////////////////////////
	// Constructors
	public BaseTransport() {
		// Uses the runtime class's full name, so a subclass built through this constructor is
		// tagged with its own name, while the other constructors use the simple name of
		// BaseTransport.
		tag = this.getClass().getName();

		listener = null;
		flowControl = null;

		state = ConnectionState.Disconnected;
		type = TransportType.Unknown;

		deviceClass = ReaderModel.Unknown;
		deviceName = "";
		alias = "";
		deviceAddress = "";
		autoConnect = false;

		ready = false;

		// Both marks stay zero until configureFlowControl sets them together with its listener,
		// and checkFlowControl does nothing while that listener is null.
		lowWaterMark = 0;
		highWaterMark = 0;

		buffer = new RingBuffer();
	}
	public BaseTransport(ReaderModel deviceClass, String deviceName, String deviceAddress) {
		tag = BaseTransport.class.getSimpleName();

		listener = null;
		flowControl = null;

		state = ConnectionState.Disconnected;
		type = TransportType.Unknown;

		this.deviceClass = deviceClass;
		this.deviceName = deviceName;
		this.alias = "";
		this.deviceAddress = deviceAddress;
		this.autoConnect = false;

		ready = false;

		lowWaterMark = 0;
		highWaterMark = 0;

		buffer = new RingBuffer();
	}
	public BaseTransport(ReaderModel deviceClass, String deviceName, String deviceAddress, boolean autoConnect) {
		tag = BaseTransport.class.getSimpleName();

		listener = null;
		flowControl = null;

		state = ConnectionState.Disconnected;
		type = TransportType.Unknown;

		this.deviceClass = deviceClass;
		this.deviceName = deviceName;
		this.alias = "";
		this.deviceAddress = deviceAddress;
		this.autoConnect = autoConnect;

		ready = false;

		lowWaterMark = 0;
		highWaterMark = 0;

		buffer = new RingBuffer();
	}
	public BaseTransport(ReaderModel deviceClass, String deviceName, String alias, String deviceAddress) {
		tag = BaseTransport.class.getSimpleName();

		listener = null;
		flowControl = null;

		state = ConnectionState.Disconnected;
		type = TransportType.Unknown;

		this.deviceClass = deviceClass;
		this.deviceName = deviceName;
		this.alias = alias;
		this.deviceAddress = deviceAddress;
		this.autoConnect = false;

		ready = false;

		lowWaterMark = 0;
		highWaterMark = 0;

		buffer = new RingBuffer();
	}

	//////////////////////////////////////////////////////////////////////////
	// Implementations.
	public final int write(byte[] data) { return this.write(data, 0, data.length); }


	//////////////////////////////////////////////////////////////////////////
	// Properties.
	public final void setListener(StateListener listener) { this.listener = listener; }
	/**
	 * The marks are used as given and never checked against each other. With low 100 and high
	 * 1000, a count of 50 resumes, 1500 suspends, and 500 changes nothing.
	 */
	public final void configureFlowControl(int lowWaterMark, int highWaterMark, FlowControlListener flowControl) {
		this.lowWaterMark = lowWaterMark;
		this.highWaterMark = highWaterMark;
		this.flowControl = flowControl;
	}


	public final TransportType getType() { return this.type; }

	public final ReaderModel getDeviceClass() { return this.deviceClass; }
	public final void setDeviceClass(ReaderModel value) { this.deviceClass = value; }

	public final String getDeviceName() { return this.deviceName; }
	public final void setDeviceName(String value) { this.deviceName = value; }

	public final String getDeviceAddress() { return this.deviceAddress; }
	public final void setDeviceAddress(String value) { this.deviceAddress = value; }

	public final ConnectionState getState() { return this.state; }
	/**
	 * Repeating the current state returns early, so the listener hears only real transitions.
	 * StateNotifier captures the state when it is built here, so the listener gets this transition
	 * even if the state changes again before its thread runs.
	 */
	protected final void setState(ConnectionState state, Object value) {
		if(this.state == state)
			return;

		this.state = state;

		if(this.listener == null)
			return;

		new Thread(new StateNotifier(this, null)).start();
	}


	//////////////////////////////////////////////////////////////////////////
	// Methods.
	protected final void checkFlowControl(int count) {
		if(this.flowControl == null)
			return;

		// Both comparisons are strict, so a count equal to either mark changes nothing. A
		// ResultException from the listener is dropped so the calling thread keeps running.
		if(count < this.lowWaterMark) {
			try {
				this.flowControl.resume();
			}
			catch(ResultException e) {
			}
		} else if(count > this.highWaterMark) {
			try {
				this.flowControl.suspend();
			}
			catch(ResultException e) {
			}
		}
	}

	@Override
	public String toString() {
		// Locale.US keeps the output independent of the device locale; empty name, alias or
		// address show as [].
		return String.format(Locale.US, "[%s], [%s], [%s], %s, %s, %s", this.deviceName, this.alias, this.deviceAddress, this.deviceClass, this.type, this.state);
	}


	//////////////////////////////////////////////////////////////////////////
	// Abstract Methods
	public abstract void				releaseResources();

	public abstract void 				setAutoConnect(boolean autoConnect);
	public abstract boolean 			isAutoConnect();

	public abstract boolean				isReady();

	public abstract boolean				connect();
	public abstract void				disconnect();

	public abstract int					write(byte[] data, int offset, int length);
	public abstract int 				read(byte[] data, int offset, int length);

	//////////////////////////////////////////////////////////////////////////
	//=== Members
	protected		String							tag;						//!< Tag of Class Name to Logging

	/**
	 * Package-private so StateNotifier can reach the listener from its own thread.
	 */
	StateListener									listener;
	private FlowControlListener						flowControl;

	/**
	 * Volatile because the caller, connect and receive threads all read and write these fields
	 * without a common lock.
	 */
	protected volatile ConnectionState				state;
	protected volatile TransportType				type;

	protected volatile ReaderModel					deviceClass;
	protected volatile String						deviceName;
	private	volatile String							alias;
	protected volatile String						deviceAddress;

	protected volatile boolean						autoConnect;

	protected volatile boolean						ready;

	private int 									lowWaterMark;
	private int 									highWaterMark;

	/**
	 * BluetoothTransport also uses this buffer as the monitor that hands data from the receive
	 * thread to a blocked read().
	 */
	protected RingBuffer							buffer;
}
