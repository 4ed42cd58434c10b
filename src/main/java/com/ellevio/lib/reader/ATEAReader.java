/*
 * Abstract base for a reader that sits on an ATransport. Identity and connection properties are
 * forwarded to the transport, while version, last error, action state and failure counters are
 * kept here. connect, listen and disconnect are synchronized and do nothing but set InvalidModule
 * until a subclass has assigned mDevice. Both constructors register the reader as the transport's
 * state listener, so transport changes arrive in the abstract onStateChanged. Subclasses implement
 * the device commands and report events through the protected on methods, which update local state
 * and fan out to listeners held by the event manager. wakeUp and sleep keep a reference count and
 * snapshot the last known state.
 */
package com.ellevio.lib.reader;

import com.ellevio.lib.device.IReader;
import com.ellevio.lib.diagnostics.ATException;
import com.ellevio.lib.module.barcode.ATBarcode;
import com.ellevio.lib.module.rfid.hf.ATRfidHf;
import com.ellevio.lib.module.rfid.uhf.ATRfidUhf;
import com.ellevio.lib.protocol.IProtocol;
import com.ellevio.lib.reader.device.ATDevice;
import com.ellevio.lib.reader.event.ATEAReaderEventManager;
import com.ellevio.lib.reader.event.IATEAReaderEventListener;
import com.ellevio.lib.reader.params.NotifyMethod;
import com.ellevio.lib.reader.params.StoredDataList;
import com.ellevio.lib.reader.types.BuzzerState;
import com.ellevio.lib.reader.types.KeyState;
import com.ellevio.lib.reader.types.KeyType;
import com.ellevio.lib.reader.types.NotificationState;
import com.ellevio.lib.reader.types.NotifyTimeType;
import com.ellevio.lib.reader.types.OperationMode;
import com.ellevio.lib.reader.types.UsbChargerState;
import com.ellevio.lib.reader.types.UsbChargerType;
import com.ellevio.lib.transport.ATransport;
import com.ellevio.lib.transport.types.ConnectState;
import com.ellevio.lib.transport.types.ConnectType;
import com.ellevio.lib.types.ActionState;
import com.ellevio.lib.types.DeviceType;
import com.ellevio.lib.types.ResultCode;
import com.ellevio.lib.util.Version;
import com.ellevio.lib.util.diagnotics.ATLog;

import java.util.Date;
import java.util.Locale;

public abstract class ATEAReader implements IReader, ATransport.IConnectStateEventListener {

	/***********************************************************
	 * Variable
	 ***********************************************************/

	protected String TAG = ATEAReader.class.getSimpleName();

	/**
	 * checkError disconnects only when the failure count exceeds this, so with 3 the fourth
	 * failure in a row triggers it.
	 */
	protected static final int RETRY_COUNT = 3;
	/**
	 * Extra argument passed with every ATLog.i call in this class.
	 */
	protected static final int INFO = 6;
	/**
	 * Starting value for mCheckInterval in both constructors; here it is only read back through
	 * getCheckInterval.
	 */
	protected static final int DEFALT_BATTERY_CHECK_INTERVAL = 3000;

	/**
	 * Stays 0 when the single-session constructor is used.
	 */
	private int mSessionId = 0;
	/**
	 * Raised by wakeUp and lowered by sleep, clamped at zero; isEmptyRef reports when no caller
	 * holds the reader awake.
	 */
	private int mRefCount = 0;

	private ATEAReaderEventManager mListeners = new ATEAReaderEventManager();

	protected ATransport mTransport;
	protected ATDevice mDevice;

	/**
	 * Written only by onReaderStateChanged; getState does not read it, it asks the transport.
	 */
	private volatile ConnectState mState;
	/**
	 * Copy of mState taken on each sleep, exposed to subclasses through getBackupState.
	 */
	private volatile ConnectState mBackupState;

	protected Version mDeviceVersion;
	protected ResultCode mLastError;

	protected ATRfidUhf mRfidUhf;
	protected ATRfidHf mRfidHf;
	protected ATBarcode mBarcode;
	/**
	 * Written by setAction and by onReaderActionChanged; volatile so a read on another thread sees
	 * the latest write.
	 */
	protected volatile ActionState mAction;

	protected int mCheckInterval;
	/**
	 * Consecutive failures counted by checkError and zeroed by resetError.
	 */
	protected int mFailCount;
	/**
	 * Wall-clock milliseconds of the last checkError or resetError call.
	 */
	protected long mLastTime;

	/**
	 * Set once disconnect has handed off to the transport and cleared by a successful connect, so
	 * repeated disconnect calls in between only log.
	 */
	protected boolean mIsDisconnecting;

	/***********************************************************
	 * Constructor
	 ***********************************************************/

	public ATEAReader(ATransport transport) {
		mTransport = transport;
		mDevice = null;

		mRfidUhf = null;
		mRfidHf = null;
		mBarcode = null;
		mState = ConnectState.Disconnected;
		mBackupState = mState;
		mAction = ActionState.Stop;

		mDeviceVersion = new Version();
		mLastError = ResultCode.NoError;

		mCheckInterval = DEFALT_BATTERY_CHECK_INTERVAL;
		mFailCount = 0;
		mLastTime = 0L;
		mIsDisconnecting = false;

		// Done last, after every field has its starting value, so a state callback from the
		// transport never sees an uninitialised reader.
		mTransport.setStateListener(this);
	}

	/***********************************************************
	 * Constructor for Multi Session
	 ***********************************************************/

	public ATEAReader(int sessionId, ATransport transport) {
		mSessionId = sessionId;
		mTransport = transport;
		mDevice = null;
		mState = ConnectState.Disconnected;
		mBackupState = mState;
		mDeviceVersion = new Version();
		mLastError = ResultCode.NoError;

		mCheckInterval = DEFALT_BATTERY_CHECK_INTERVAL;
		mFailCount = 0;
		mLastTime = 0L;
		mIsDisconnecting = false;

		// Same listener registration as the single-session constructor, so this reader receives
		// the transport's state changes.
		mTransport.setStateListener(this);
	}

	/***********************************************************
	 * Property - getBackupState, Session Id, Device Info (DeviceType, Name,
	 * Address, Connect State), Version, Action, Protocol, RFID(UHF, HF),
	 * Barcode
	 ***********************************************************/

	protected ConnectState getBackupState() {
		// Reflects the state at the most recent sleep, not necessarily the current one.
		return mBackupState;
	}

	public int getSessionId() {
		return mSessionId;
	}

	public ATransport getTransport() {
		return mTransport;
	}

	@Override
	public DeviceType getDeviceType() {
		return mTransport.getDeviceType();
	}

	@Override
	public void setDeviceType(DeviceType type) {
		mTransport.setDeviceType(type);
	}

	@Override
	public String getDeviceName() {
		return mTransport.getDeviceName();
	}

	@Override
	public void setDeviceName(String name) {
		mTransport.setDeviceName(name);
	}

	@Override
	public String getAddress() {
		return mTransport.getAddress();
	}

	@Override
	public void setAddress(String address) {
		mTransport.setAddress(address);
	}

	public ConnectType getConnectType() {
		return mTransport.getConnectType();
	}

	public ConnectState getState() {
		// Can differ from mState until the subclass forwards the change to onReaderStateChanged.
		return mTransport.getState();
	}

	public void setAutoConnect(boolean autoConnect) {
		mTransport.setAutoConnect(autoConnect);
	}

	public boolean getAutoConnect() {
		return mTransport.getAutoConnect();
	}

	public boolean getDeviceAttached() {
		return mTransport.getDeviceAttached();
	}

	@Override
	public String getVersion() {
		return mDeviceVersion.getVersionString();
	}

	@Override
	public int getVersionHexa() {
		return mDeviceVersion.getVersionHexa();
	}

	@Override
	public ActionState getAction() {
		return mAction;
	}

	@Override
	public void setAction(ActionState value) {
		mAction = value;
	}

	public int getCheckInterval() {
		return mCheckInterval;
	}

	public void setCheckInterval(int value) {
		mCheckInterval = value;
	}

	@Override
	public void checkError() {
		// Example: after resetError, the fourth checkError makes the count 4, which is greater
		// than 3, so disconnect is called; each call also stamps mLastTime.
		mFailCount++;
		mLastTime = System.currentTimeMillis();
		if (mFailCount > RETRY_COUNT)
			disconnect();
	}

	@Override
	public void resetError() {
		// Only the counter is zeroed; mLastTime is still updated so it marks the latest check of
		// either kind.
		mFailCount = 0;
		mLastTime = System.currentTimeMillis();
	}

	@Override
	public ResultCode getLastError() {
		return mLastError;
	}

	@Override
	public void setLastError(ResultCode code) {
		mLastError = code;
	}

	@Override
	public IProtocol getProtocol() {
		// Dereferences mDevice, so calling this before a subclass assigns it throws a
		// NullPointerException.
		return mDevice.getProtocol();
	}

	public ATRfidUhf getRfidUhf() {
		return mRfidUhf;
	}

	public ATRfidHf getRfidHf() {
		return mRfidHf;
	}

	public ATBarcode getBarcode() {
		return mBarcode;
	}

	/***********************************************************
	 * Method - destroy, wakeUp, sleep, isEmptyRef, addListener,
	 * removeListener, clearListener, toString
	 ***********************************************************/

	public void destroy() {
		// Each optional module is released only if present, then the transport, then the listener
		// set.
		if (mRfidUhf != null)
			mRfidUhf.destroy();
		if (mRfidHf != null)
			mRfidHf.destroy();
		if (mBarcode != null)
			mBarcode.destroy();
		if (mTransport != null)
			mTransport.destroy();
		mListeners.destroy();
	}

	public void wakeUp() {
		mRefCount++;
	}

	public void wakeUp(IATEAReaderEventListener listener) {
		mListeners.addListener(listener);
		wakeUp();
	}

	public void sleep() {
		// The clamp keeps extra sleep calls from driving the count negative, so isEmptyRef still
		// turns true after a later matching wakeUp and sleep.
		mRefCount--;
		if (mRefCount < 0)
			mRefCount = 0;
		// Snapshot taken on every sleep, even while other references remain.
		mBackupState = mState;
	}

	public void sleep(IATEAReaderEventListener listener) {
		mListeners.removeListener(listener);
		sleep();
	}

	protected boolean isEmptyRef() {
		return mRefCount == 0;
	}

	public void addListener(IATEAReaderEventListener listener) {
		mListeners.addListener(listener);
	}

	public void removeListener(IATEAReaderEventListener listener) {
		mListeners.removeListener(listener);
	}

	public void clearListener() {
		mListeners.clear();
	}

	@Override
	public String toString() {
		// Yields the device type followed by the address in angle brackets, using the US locale so
		// the text does not vary by system locale.
		return String.format(Locale.US, "%s<%s>", mTransport.getDeviceType(),
				mTransport.getAddress());
	}

	/***********************************************************
	 * Reader Interface Implement For ATransport
	 ***********************************************************/

	public synchronized boolean connect() {
		boolean result = false;
		// Without a device module the transport is never asked to connect; the call returns false
		// and leaves InvalidModule as the last error.
		if (mDevice == null) {
			mLastError = ResultCode.InvalidModule;
			ATLog.e(TAG, "ERROR. connect() - Failed to invalid module object");
		} else {
			if (mTransport.connect()) {
				result = true;
				// Re-arms disconnect, which would otherwise treat the reader as already
				// disconnecting.
				mIsDisconnecting = false;

				ATLog.i(TAG, INFO, "INFO. connect()");
			} else {
				mLastError = ResultCode.ConnectFail;
				ATLog.e(TAG, "ERROR. connect() - Failed to connect device");
			}
		}
		return result;
	}

	public synchronized void listen() {
		// Like connect, needs mDevice set; listen has no return value, so failure shows only
		// through getLastError.
		if (mDevice == null) {
			mLastError = ResultCode.InvalidModule;
			ATLog.e(TAG, "ERROR. listen() - Failed to invalid module object");
		} else {
			mTransport.listen();
			ATLog.i(TAG, INFO, "INFO. listen()");
		}
	}

	public synchronized void disconnect() {
		if (mDevice == null) {
			mLastError = ResultCode.InvalidModule;
			ATLog.e(TAG,
					"ERROR. disconnect() - Failed to invalid module object");
		} else {
			// Guards against a second transport disconnect, for example when checkError keeps
			// failing while a disconnect is under way.
			if (mIsDisconnecting == true) {
				ATLog.i(TAG, INFO,
						"INFO. disconnect() - Already disconnect!!!");
			} else {
				if (mTransport != null) {
					mTransport.disconnect();
					// The flag is set only when a transport exists, so with a null transport a
					// later call will try again.
					mIsDisconnecting = true;
				}

				ATLog.i(TAG, INFO, "INFO. disconnect()");
			}
		}
	}

	/***********************************************************
	 * Reader Event Listener
	 ***********************************************************/

	@Override
	public abstract void onStateChanged(ConnectState state, Object userInfo);

	/***********************************************************
	 * Reader Interface Implement
	 ***********************************************************/

	// [Common][System]

	public abstract int getBatteryState() throws ATException;

	public abstract BuzzerState getBuzzer() throws ATException;

	public abstract void setBuzzer(BuzzerState state) throws ATException;

	public abstract boolean getUseActionKey() throws ATException;

	public abstract void setUseActionKey(boolean useActionKey)
			throws ATException;

	public abstract NotifyMethod getAlertNotify() throws ATException;

	public abstract void setAlertNotify(NotifyMethod method)
			throws ATException;

	public abstract NotifyTimeType getButtonNotifyTime() throws ATException;

	public abstract void setButtonNotifyTime(NotifyTimeType type)
			throws ATException;

	public abstract NotifyMethod getButtonNotify() throws ATException;

	public abstract void setButtonNotify(NotifyMethod method)
			throws ATException;

	public abstract OperationMode getOperationMode() throws ATException;

	public abstract void setOperationMode(OperationMode mode)
			throws ATException;

	public abstract int getAutoOffTime() throws ATException;

	public abstract void setAutoOffTime(int minute) throws ATException;

	public abstract Date getTime() throws ATException;

	public abstract void setTime(Date date) throws ATException;

	/**
	 * Read from the cached version object rather than queried from the device, unlike the abstract
	 * setter.
	 */
	public String getSerialNo() throws ATException {
		return mDeviceVersion.getSerialNo();
	}

	public abstract void setSerialNo(String serialNo) throws ATException;

	// [Common][System][Advanced]

	public abstract boolean initReader();

	public abstract ResultCode defaultParameter();

	public abstract ResultCode reset();

	// [Common][Storage]

	public abstract int getStoredTagCount() throws ATException;

	public abstract ResultCode saveStoredData(StoredDataList list);

	public abstract ResultCode loadStoredData();

	public abstract ResultCode removeAllStoreadData();

	/***********************************************************
	 * Event Functions
	 ***********************************************************/

	protected void onReaderStateChanged(ConnectState state, Object userInfo) {
		// Stored before listeners are called, so a sleep triggered from a listener snapshots this
		// new state.
		mState = state;
		mListeners.generateReaderStateChanged(this, state, userInfo);
	}

	protected void onReaderActionChanged(ResultCode result,
			ActionState newState, Object userInfo) {
		// Updated before dispatch so getAction already returns the new state inside listener
		// callbacks.
		mAction = newState;
		mListeners.generateReaderActionChanged(this, result, newState, userInfo);
	}

	protected void onReaderOperationModeChanged(OperationMode mode,
			Object userInfo) {
		// Forwarded as is; nothing here caches the mode.
		mListeners.generateReaderOperationModeChanged(this, mode, userInfo);
	}

	protected void onReaderBatteryState(int state, Object userInfo) {
		// The battery value is passed through without range checks.
		mListeners.generateReaderBatteryState(this, state, userInfo);
	}

	protected void onReaderKeyChanged(KeyType type, KeyState state,
			Object userInfo) {
		mListeners.generateReaderKeyChanged(this, type, state, userInfo);
	}

	protected void onReaderUsbChargerChanged(UsbChargerType type,
			UsbChargerState state, Object userInfo) {
		mListeners.generateReaderUsbChargerChanged(this, type, state, userInfo);
	}

	protected void onReaderNotificationState(NotificationState state,
			Object userInfo) {
		mListeners.generateReaderNotificationState(this, state, userInfo);
	}
}
