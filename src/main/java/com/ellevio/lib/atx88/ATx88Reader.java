package com.ellevio.lib.atx88;

import android.annotation.SuppressLint;

import com.ellevio.lib.atx88.device.ATDeviceATx88;
import com.ellevio.lib.atx88.types.DeviceOptionType;
import com.ellevio.lib.diagnostics.ATException;
import com.ellevio.lib.module.barcode.spc.ATBarcodeSpcN36XX;
import com.ellevio.lib.module.barcode.ssi.ATBarcodeSsiSE4710;
import com.ellevio.lib.module.barcode.ssi.ATBarcodeSsiSE965;
import com.ellevio.lib.module.rfid.uhf.atm.ATRfidUhfATM;
import com.ellevio.lib.reader.ATEAReader;
import com.ellevio.lib.reader.event.IATEAReaderEventListener;
import com.ellevio.lib.reader.params.StoredDataList;
import com.ellevio.lib.reader.types.BuzzerState;
import com.ellevio.lib.reader.types.KeyState;
import com.ellevio.lib.reader.types.KeyType;
import com.ellevio.lib.reader.types.NotificationState;
import com.ellevio.lib.reader.types.OperationMode;
import com.ellevio.lib.reader.types.UsbChargerControl;
import com.ellevio.lib.reader.types.UsbChargerState;
import com.ellevio.lib.reader.types.UsbChargerType;
import com.ellevio.lib.transport.ATransport;
import com.ellevio.lib.transport.types.ConnectState;
import com.ellevio.lib.transport.types.ConnectType;
import com.ellevio.lib.types.ActionState;
import com.ellevio.lib.types.ActionType;
import com.ellevio.lib.types.DeviceType;
import com.ellevio.lib.types.ModuleRfidUhfType;
import com.ellevio.lib.types.ResultCode;
import com.ellevio.lib.util.ActionUtil;
import com.ellevio.lib.util.StringUtil;
import com.ellevio.lib.reader2.AppUtil;
import com.ellevio.lib.util.diagnotics.ATLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The type of the reader for the ATR Devices.
 */
@SuppressLint({ "SimpleDateFormat", "NewApi" })
public abstract class ATx88Reader extends ATEAReader implements ATDeviceATx88.IDeviceEventListener {

	/**
	 * Class Constants
	 */
	private static final int CHECK_INTERVAL = 200;
	
	// Guards mBatteryState, which onBatteryState writes and getBatteryState reads.
	private final Object mLockBattery;

	private volatile boolean mIsThreadAlive;
	private Thread	mKeepAliveThread;

	/**
	 * Instance variables
	 */
	private int	mBatteryState;

	/**
	 * Constructor
	 * 
	 * @param transport : The instance of the transport layer <br>
	 *                  Section : ATx88 <br>
	 *                  Default : None <br>
	 *                  Range : NotNull <br>
	 *                  Details : About the connection to the device
	 */
	public ATx88Reader(ATransport transport) {
		super(transport);

		TAG = ATx88Reader.class.getSimpleName();
		// The device object reports its events back to this reader through IDeviceEventListener.
		mDevice = new ATDeviceATx88(transport, this);

		mLockBattery = new Object();
		
		mIsThreadAlive = false;
		mKeepAliveThread = null;
		mBatteryState = 0;
	}

	/**
	 * Constructor
	 * 
	 * @param transport : The instance of the transport layer <br>
	 *                  Section : ATx88 <br>
	 *                  Default : None <br>
	 *                  Range : NotNull <br>
	 *                  Details : About the connection to the device
	 */
	public ATx88Reader(int index, ATransport transport) {
		super(index, transport);

		TAG = ATx88Reader.class.getSimpleName();
		mDevice = new ATDeviceATx88(transport, this);

		mLockBattery = new Object();
		
		mIsThreadAlive = false;
		mKeepAliveThread = null;
		mBatteryState = 0;
	}

	/**
	 * Free memory allocated for object
	 */
	@Override
	public void destroy() {
		if (mDevice == null) {
			mLastError = ResultCode.InvalidModule;
			ATLog.e(TAG, "ERROR. destroy() - Failed to invalid module object");
		} else {
			// The link is closed here, before super.destroy runs.
			disconnect();

			ATLog.i(TAG, 6, "INFO. destroy()");

			super.destroy();
		}
	}

	/**
	 * Wake up the device
	 */
	@Override
	public void wakeUp() {
		// The base class runs first, and then the connection is restored.
		super.wakeUp();

		OnWakeUp();
		
		ATLog.i(TAG, 6, "INFO. wakeUp()");
	}

	/**
	 * Wake up the device
	 * 
	 * @param event
	 *            : The instance of the {@link IATEAReaderEventListener}
	 */
	@Override
	public void wakeUp(IATEAReaderEventListener event) {
		super.wakeUp(event);

		OnWakeUp();
		
		ATLog.i(TAG, 6, "INFO. wakeUp()");
	}

	/**
	 * Sleep the device
	 */
	@Override
	public void sleep() {
		super.sleep();

		OnSleep();

		ATLog.i(TAG, 6, "INFO. sleep()");
	}

	/**
	 * Sleep the device
	 * 
	 * @param event
	 *            : The instance of the {@link IATEAReaderEventListener}
	 */
	@Override
	public void sleep(IATEAReaderEventListener event) {
		super.sleep(event);

		OnSleep();
		
		ATLog.i(TAG, 6, "INFO. sleep()");
	}

	/**
	 * Do job when call wakeUp
	 */
	private void OnWakeUp() {
		if (mDevice == null) {
			mLastError = ResultCode.InvalidModule;
			ATLog.e(TAG, "ERROR. OnWakeUp() - Failed to invalid module object");
		} else {
			// Restore the link to its state before sleep: listen again if it was listening,
			// reconnect if it was connecting or connected, and otherwise stay idle.
			switch (getBackupState()) {
			case Listen:
				listen();
				break;
			case Connecting:
			case Connected:
				// A failed reconnect sets ConnectFail and returns before the info log.
				if (!connect()) {
					mLastError = ResultCode.ConnectFail;
					ATLog.e(TAG, "ERROR. OnWakeUp() - Failed to reconnect");
					return;
				}
				break;
			default:
				break;
			}

			ATLog.i(TAG, 6, "INFO. OnWakeUp()");
		}
	}

	/**
	 * Do job when call sleep
	 */
	private void OnSleep() {
		if (mDevice == null) {
			mLastError = ResultCode.InvalidModule;
			ATLog.e(TAG, "ERROR. OnSleep() - Failed to invalid module object");
		} else {
			// Sleep always drops the link; OnWakeUp restores it from getBackupState.
			disconnect();

			ATLog.i(TAG, 6, "INFO. OnSleep()");
		}
	}

	/**
	 * Reset this device.
	 * 
	 * @return if the operation will be succeeded, return {@link ResultCode#NoError}
	 */
	@Override
	public ResultCode reset() {

		try {
			assertAction();
		} catch (ATException e) {
			mLastError = e.getCode();
			checkError();
			
			ATLog.e(TAG, "ERROR. reset() - Failed to assert action");
			return mLastError;
		}

		synchronized (mDevice) {

			// Unlike the stored-data commands, reset and resetParams leave mAction unchanged.
			mLastError = ((ATDeviceATx88) mDevice).reset();
			if (mLastError != ResultCode.NoError) {
				checkError();
				
				ATLog.e(TAG, "ERROR. reset() - Failed to start reset");
				return mLastError;
			}

			resetError();
		}

		ATLog.i(TAG, 6, "INFO. reset()");
		return ResultCode.NoError;
	}

	/**
	 * Restore the default parameters of this device.
	 * 
	 * @return if the operation will be succeeded, return {@link ResultCode#NoError}
	 */
	@Override
	public ResultCode defaultParameter() {
		
		// Parameter reset is not supported on ATD100.
		if(getDeviceType() == DeviceType.ATD100) {
			ATLog.e(TAG, "ERROR. defaultParameter() - not supported the device[%s]", getDeviceType());

			return ResultCode.NotSupported;
		}

		try {
			assertAction();
		} catch (ATException e) {
			mLastError = e.getCode();
			checkError();
			
			ATLog.e(TAG, "ERROR. defaultParameter() - Failed to assert action");
			return mLastError;
		}

		synchronized (mDevice) {

			mLastError = ((ATDeviceATx88) mDevice).resetParams();
			if (mLastError != ResultCode.NoError) {
				checkError();
				
				ATLog.e(TAG, "ERROR. defaultParameter() - Failed to start default parameters");
				return mLastError;
			}

			resetError();
		}

		ATLog.i(TAG, 6, "INFO. defaultParameter()");
		return ResultCode.NoError;
	}
	
	/**
	 * Load the stored data.
	 * 
	 * @return if the operation will be succeeded, return {@link ResultCode#NoError}
	 */
	@Override
	public ResultCode loadStoredData() {
		
		// Stored data is not supported on ATS100 or ATD100.
		if(getDeviceType() == DeviceType.ATS100 || getDeviceType() == DeviceType.ATD100) {
			ATLog.e(TAG, "ERROR. loadStoredData() - not supported the device[%s]", getDeviceType());

			return ResultCode.NotSupported;
		}

		try {
			assertAction();
		} catch (ATException e) {
			mLastError = e.getCode();
			checkError();
			
			ATLog.e(TAG, "ERROR. loadStoredTags() - Failed to assert action");
			return mLastError;
		}

		synchronized (mDevice) {
			// mAction is set before the command is sent, so assertAction refuses other commands
			// until onActionChanged replaces it.
			mAction = ActionState.LoadStoredData;

			mLastError = ((ATDeviceATx88) mDevice).loadStoredTag();
			if (mLastError != ResultCode.NoError) {
				checkError();
				
				ATLog.e(TAG, "ERROR. loadStoredTags() - Failed to start load stored data");
				return mLastError;
			}

			resetError();
		}

		ATLog.i(TAG, 6, "INFO. loadStoredData()");
		return ResultCode.NoError;
	}

	/**
	 * Save datas to the stored area
	 * 
	 * @param datas : The list of the stored data
	 * @return if the operation will be succeeded, return {@link ResultCode#NoError}
	 */
	@Override
	public ResultCode saveStoredData(StoredDataList datas) {
		
		if(getDeviceType() == DeviceType.ATS100 || getDeviceType() == DeviceType.ATD100) {
			// A null list is logged as count 0.
			ATLog.e(TAG, "ERROR. saveStoredData(%d) - not supported the device[%s]", 
					datas == null ? 0 : datas.size(), getDeviceType());

			return ResultCode.NotSupported;
		}

		try {
			assertAction();
		} catch (ATException e) {
			mLastError = e.getCode();
			checkError();
			
			ATLog.e(TAG, "ERROR. saveStoredData(%d) - Failed to assert action", datas == null ? 0 : datas.size());
			return mLastError;
		}

		synchronized (mDevice) {
			// Same action gating as in loadStoredData.
			mAction = ActionState.SaveStoredData;

			mLastError = ((ATDeviceATx88) mDevice).saveStoredTag(datas);
			if (mLastError != ResultCode.NoError) {
				checkError();
				
				ATLog.e(TAG, "ERROR. saveStoredData(%d) - Failed to start save stored data", datas == null ? 0 : datas.size());
				return mLastError;
			}

			resetError();
		}

		ATLog.i(TAG, 6, "INFO. saveStoredData(%d)", datas == null ? 0 : datas.size());
		return ResultCode.NoError;
	}

	/**
	 * Remove all of the stored data.
	 * 
	 * @return if the operation will be succeeded, return {@link ResultCode#NoError}
	 */
	@Override
	public ResultCode removeAllStoreadData() {
		
		if(getDeviceType() == DeviceType.ATS100 || getDeviceType() == DeviceType.ATD100) {
			ATLog.e(TAG, "ERROR. removeAllStoreadData() - not supported the device[%s]", getDeviceType());

			return ResultCode.NotSupported;
		}

		try {
			assertAction();
		} catch (ATException e) {
			mLastError = e.getCode();
			checkError();
			
			ATLog.e(TAG, "ERROR. removeAllStoreadData() - Failed to assert action");
			return mLastError;
		}

		synchronized (mDevice) {
			// Same action gating as in loadStoredData.
			mAction = ActionState.RemoveAllStoredData;

			mLastError = ((ATDeviceATx88) mDevice).removeAllStoredTag();
			if (mLastError != ResultCode.NoError) {
				checkError();
				
				ATLog.e(TAG, "ERROR. removeAllStoreadData() - Failed to start remove all stored data");
				return mLastError;
			}

			resetError();
		}

		ATLog.i(TAG, 6, "INFO. removeAllStoreadData()");
		return ResultCode.NoError;
	}

	/**
	 * Gets the state of the buzzer
	 * 
	 * @return The state of the buzzer
	 */
	@Override
	public BuzzerState getBuzzer() throws ATException {

		BuzzerState res = BuzzerState.Off;

		assertAction();

		synchronized (mDevice) {
			try {
				res = BuzzerState.valueOf(((ATDeviceATx88) mDevice).getBuzzer());
			} catch (ATException e) {
				mLastError = e.getCode();
				checkError();
				
				ATLog.e(TAG, e, "ERROR. getBuzzer() - Failed to get buzzer [%s]", mLastError);
				throw e;
			}

			resetError();
		}

		ATLog.i(TAG, 6, "INFO. getBuzzer() - [%s]", res);
		return res;
	}

	/**
	 * Sets the state of the buzzer
	 */
	@Override
	public void setBuzzer(BuzzerState state) throws ATException {
		// state must not be null, because its code is sent to the device.
		assertAction();

		synchronized (mDevice) {
			try {
				((ATDeviceATx88) mDevice).setBuzzer(state.getCode());
			} catch (ATException e) {
				mLastError = e.getCode();
				checkError();
				
				ATLog.e(TAG, e, "ERROR. setBuzzer(%s) - Failed to set buzzer [%s]", state, mLastError);
				throw e;
			}

			resetError();
		}

		ATLog.i(TAG, 6, "INFO. setBuzzer(%s)", state);
	}

	/**
	 * Gets the state of the "Use Action Key".
	 * 
	 * @return if the state will be true, use the action key.
	 */
	@Override
	public boolean getUseActionKey() throws ATException {
			
		if(getDeviceType() == DeviceType.ATD100) {
			ATLog.e(TAG, "ERROR. getUseActionKey() - not supported the device[%s]", getDeviceType());

			throw new ATException(ResultCode.NotSupported);
		}

		assertAction();

		boolean res = false;

		synchronized (mDevice) {
			int keyAction = 0;

			try {
				keyAction = ((ATDeviceATx88) mDevice).getKeyAction();
			} catch (ATException e) {
				mLastError = e.getCode();
				checkError();
				
				ATLog.e(TAG, e, "ERROR. getUseActionKey() - Failed to get use action key [%s]", mLastError);
				throw e;
			}

			// Any positive value means enabled; zero or a negative value means disabled.
			if (keyAction > 0) {
				res = true;
			} else {
				res = false;
			}

			resetError();
		}

		ATLog.i(TAG, 6, "INFO. getUseActionKey() - [%s]", res);
		return res;
	}

	/**
	 * Sets the state of the "Use Action Key".
	 * 
	 * @param enabled
	 *            : will be use the action key.
	 */
	@Override
	public void setUseActionKey(boolean enabled) throws ATException {
		
		if(getDeviceType() == DeviceType.ATD100) {
			ATLog.e(TAG, "ERROR. setUseActionKey(%s) - not supported the device[%s]", enabled, getDeviceType());

			throw new ATException(ResultCode.NotSupported);
		}

		assertAction();

		synchronized (mDevice) {

			try {
				((ATDeviceATx88) mDevice).setKeyAction(enabled ? 1 : 0);
			} catch (ATException e) {
				mLastError = e.getCode();
				checkError();
				
				ATLog.e(TAG, e, "ERROR. setUseActionKey(%s) - Failed to set use action key [%s]", enabled, mLastError);
				throw e;
			}

			resetError();
		}

		ATLog.i(TAG, 6, "INFO. setUseActionKey(%s)", enabled);
	}

	/**
	 * Gets the state of the Battery
	 * 
	 * @return The state of the battery
	 */
	@Override
	public int getBatteryState() throws ATException {
		
		// Returns the last percentage cached by onBatteryState, without asking the device and
		// without assertAction. The value is 0 until the first report arrives.
		int res = 0;

		synchronized (mLockBattery) {
			res = mBatteryState;
		}

		ATLog.i(TAG, 6, "INFO. getBatteryState() - [%d]", res);
		return res;
	}
	
	// Reads the display off time from the device. Not supported on ATS100 or ATD100.
	public int getDisplayOffTime() throws ATException {
		
		if (getDeviceType() == DeviceType.ATS100 || getDeviceType() == DeviceType.ATD100) {
			ATLog.e(TAG, "ERROR. getDisplayOffTime() - not supported the device[%s]", getDeviceType());

			throw new ATException(ResultCode.NotSupported);
		}
		
		assertAction();

		int res = 0;

		synchronized (mDevice) {
			
			try {
				res = ((ATDeviceATx88) mDevice).getDisplayOffTime();
			} catch (ATException e) {
				mLastError = e.getCode();
				checkError();
				
				ATLog.e(TAG, e, "ERROR. getDisplayOffTime() - Failed to get display off time [%s]", mLastError);
				throw e;
			}

			resetError();
		}

		ATLog.i(TAG, 6, "INFO. getDisplayOffTime() - [%d]", res);
		return res;
	}
	
	// Writes the display off time to the device with no range check here. It has the same device
	// limits as getDisplayOffTime.
	public void setDisplayOffTime(int offTime) throws ATException {

		if (getDeviceType() == DeviceType.ATS100 || getDeviceType() == DeviceType.ATD100) {
			ATLog.e(TAG, "ERROR. setDisplayOffTime(%d) - not supported the device[%s]", offTime, getDeviceType());

			throw new ATException(ResultCode.NotSupported);
		}

		assertAction();

		synchronized (mDevice) {
			
			try {
				((ATDeviceATx88) mDevice).setDisplayOffTime(offTime);
			} catch (ATException e) {
				mLastError = e.getCode();
				checkError();
				
				ATLog.e(TAG, e, "ERROR. setDisplayOffTime(%d) - Failed to set display off time [%s]", offTime, mLastError);
				throw e;
			}

			resetError();
		}

		ATLog.i(TAG, 6, "INFO. setDisplayOffTime(%d)", offTime);
	}
	
	/**
	 * Gets the time of the automatic sleep.
	 * 
	 * @return The time of the automatic sleep
	 */
	@Override
	public int getAutoOffTime() throws ATException {

		assertAction();

		int res = 0;

		synchronized (mDevice) {
			try {
				res = ((ATDeviceATx88) mDevice).getAutoOffTime();
			} catch (ATException e) {
				mLastError = e.getCode();
				checkError();
				
				ATLog.e(TAG, e, "ERROR. getAutoOffTime() - Failed to get auto off time [%s]", mLastError);
				throw e;
			}

			resetError();
		}

		ATLog.i(TAG, 6, "INFO. getAutoOffTime() - [%d]", res);
		return res;
	}

	/**
	 * Sets the time of the automatic sleep.
	 * 
	 * @param offTime
	 *            : The time of the automatic sleep.
	 */
	@Override
	public void setAutoOffTime(int offTime) throws ATException {
		assertAction();

		synchronized (mDevice) {

			try {
				((ATDeviceATx88) mDevice).setAutoOffTime(offTime);
			} catch (ATException e) {
				mLastError = e.getCode();
				checkError();
				
				ATLog.e(TAG, e, "ERROR. setAutoOffTime(%d) - Failed to set auto off time [%s]", offTime, mLastError);
				throw e;
			}

			resetError();
		}

		ATLog.i(TAG, 6, "INFO. setAutoOffTime(%d)", offTime);
	}

	/**
	 * Gets the operation mode.
	 * 
	 * @return The operation mode.
	 */
	@Override
	public OperationMode getOperationMode() throws ATException {
		OperationMode res = OperationMode.Normal;

		assertAction();

		synchronized (mDevice) {

			try {
				res = OperationMode.valueOf(((ATDeviceATx88) mDevice).getOperationMode());
			} catch (ATException e) {
				mLastError = e.getCode();
				checkError();
				
				ATLog.e(TAG, e, "ERROR. getOperationMode() - Failed to get operation mode [%s]", mLastError);
				throw e;
			}

			resetError();
		}

		ATLog.i(TAG, 6, "INFO. getOperationMode() - [%s]", res);
		return res;
	}

	/**
	 * Sets the operation mode.
	 * 
	 * @param mode
	 *            : The received operation mode.
	 */
	@Override
	public void setOperationMode(OperationMode mode) throws ATException {

		// On ATD100, Barcode and KeyEventOnly each get their own result code. Any other non-Normal
		// mode goes on to the checks below.
		if(getDeviceType() == DeviceType.ATD100 && mode != OperationMode.Normal) {
			ATLog.e(TAG, "ERROR. setOperationMode(%s) - Only %s is supported the normal mode", mode, getDeviceType());

			if(mode == OperationMode.Barcode) {
				throw new ATException(ResultCode.NotSupportedBarcodeMode);
			} else if(mode == OperationMode.KeyEventOnly) {
				throw new ATException(ResultCode.NotSupportedKeyMode);				
			}
		}
		
		// KeyEventOnly is accepted only on ATS100.
		if(mode == OperationMode.KeyEventOnly && getDeviceType() != DeviceType.ATS100) {
			ATLog.e(TAG, "ERROR. setOperationMode(%s) - Only %s is not supported the key mode", mode, getDeviceType());

			throw new ATException(ResultCode.NotSupportedKeyMode);
		}
		
		assertAction();

		synchronized (mDevice) {

			try {
				((ATDeviceATx88) mDevice).setOperationMode(mode.getCode());
			} catch (ATException e) {
				mLastError = e.getCode();
				checkError();
				
				ATLog.e(TAG, e, "ERROR. setOperationMode(%s) - Failed to set operation mode [%s]", mode, mLastError);
				throw e;
			}

			resetError();
		}

		ATLog.i(TAG, 6, "INFO. setOperationMode(%s)", mode);
	}

	/**
	 * Gets the current time of the device.
	 * 
	 * @return the current time of the device.
	 */
	@Override
	public Date getTime() throws ATException {
		
		if (getDeviceType() == DeviceType.ATS100 || getDeviceType() == DeviceType.ASR250G || getDeviceType() == DeviceType.ATD100) {
			ATLog.e(TAG, "ERROR. getTime() - not supported the device[%s]", getDeviceType());

			throw new ATException(ResultCode.NotSupported);
		}

		// The pattern is exactly 14 digits with no separators: four for the year, then two each
		// for month, day, hour, minute and second. It is read in the host's default time zone. A
		// new formatter is made per call because SimpleDateFormat is not thread-safe. Parsing is
		// lenient by default, so out-of-range fields roll over instead of failing.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

		Date res = null;

		assertAction();

		synchronized (mDevice) {

			String resTime = null;

			try {
				resTime = ((ATDeviceATx88) mDevice).getTime();
			} catch (ATException e) {
				mLastError = e.getCode();
				checkError();
				
				ATLog.e(TAG, e, "ERROR. getTime() - Failed to get time [%s]", mLastError);
				throw e;
			}

			try {
				res = sdf.parse(resTime);
			} catch (ParseException e) {
				// A reply that does not parse becomes InvalidResponseData, and checkError is not
				// called on this path.
				mLastError = ResultCode.InvalidResponseData;

				ATLog.e(TAG, e, "ERROR. getTime() - Failed to invalid response date [%s]", resTime);
				throw new ATException(mLastError);
			}

			resetError();
		}

		ATLog.i(TAG, 6, "INFO. getTime() - [%s]", res.toString());
		return res;
	}

	/**
	 * Sets the time of the device.
	 * 
	 * @param time
	 *            : The received date time.
	 */
	@Override
	public void setTime(Date time) throws ATException {
		
		if (getDeviceType() == DeviceType.ATS100 || getDeviceType() == DeviceType.ASR250G || getDeviceType() == DeviceType.ATD100) {
			// time must not be null, because it is dereferenced here for logging and later
			// formatted.
			ATLog.e(TAG, "ERROR. setTime(%s) - not supported the device[%s]", time.toString(), getDeviceType());

			throw new ATException(ResultCode.NotSupported);
		}

		// Same 14-digit format that getTime parses, so a value that is set reads back the same to
		// the second.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

		assertAction();

		synchronized (mDevice) {

			try {
				((ATDeviceATx88) mDevice).setTime(sdf.format(time));
			} catch (ATException e) {
				mLastError = e.getCode();
				checkError();
				
				ATLog.e(TAG, e, "ERROR. setTime(%s) - Failed to set time [%s]", time.toString(), mLastError);
				throw e;
			}

			resetError();
		}

		ATLog.i(TAG, 6, "INFO. setTime(%s)", time.toString());
	}

	/**
	 * Gets the serial number of the device.
	 * 
	 * @return The serial number of the device.
	 */
	@Override
	public String getSerialNo() throws ATException {

		String res = "";
		assertAction();

		synchronized (mDevice) {

			try {
				res = ((ATDeviceATx88) mDevice).getSerialNo();
			} catch (ATException e) {
				mLastError = e.getCode();
				checkError();
				
				ATLog.e(TAG, e, "ERROR. getSerialNo() - Failed to get serial no [%s]", mLastError);
				throw e;
			}

			resetError();
		}

		ATLog.i(TAG, 6, "INFO. getSerialNo() - [%s]", res);
		return res;
	}

	/**
	 * Sets the serial number of the device.
	 * 
	 * @param serialNo
	 *            : the serial number of the device.
	 */
	@Override
	public void setSerialNo(String serialNo) throws ATException {
		assertAction();

		synchronized (mDevice) {

			try {
				((ATDeviceATx88) mDevice).setSerialNo(serialNo);
			} catch (ATException e) {
				mLastError = e.getCode();
				checkError();
				
				ATLog.e(TAG, e, "ERROR. setSerialNo([%s]) - Failed to set serial no [%s]", serialNo, mLastError);
				throw e;
			}

			resetError();
		}

		ATLog.i(TAG, 6, "INFO. setSerialNo([%s])", serialNo);
	}

	/**
	 * Retrieves the count of the stored data.
	 * 
	 * @return The count of the stored data.
	 **/
	@Override
	public int getStoredTagCount() throws ATException {

		// The stored count is not supported on ATS100, ASR250G or ATD100.
		if (getDeviceType() == DeviceType.ATS100 || getDeviceType() == DeviceType.ASR250G || getDeviceType() == DeviceType.ATD100) {
			ATLog.e(TAG, "ERROR. getStoreadTagCount() - not supported the device[%s]", getDeviceType());

			throw new ATException(ResultCode.NotSupported);
		}

		assertAction();

		synchronized (mDevice) {

			int res = 0;

			try {
				res = ((ATDeviceATx88) mDevice).getStoredDataCount();
			} catch (ATException e) {
				mLastError = e.getCode();
				checkError();
				
				ATLog.e(TAG, e, "ERROR. getStoreadTagCount() - Failed to get stored tag count [%s]", mLastError);
				throw e;
			}

			resetError();

			ATLog.i(TAG, 6, "INFO. getStoreadTagCount() - [%d]", res);
			return res;
		}
	}

	/**
	 * Gets the auto saving mode.
	 * 
	 * @return if the autoSave is enabled, return true
	 */
	public boolean getAutoSaveMode() throws ATException {

		if (getDeviceType() == DeviceType.ATS100 || getDeviceType() == DeviceType.ASR250G || getDeviceType() == DeviceType.ATD100) {
			ATLog.e(TAG, "ERROR. getAutoSaveMode() - not supported the device[%s]", getDeviceType());

			throw new ATException(ResultCode.NotSupported);
		}

		assertAction();

		synchronized (mDevice) {

			int autoSave = 0;

			try {
				autoSave = ((ATDeviceATx88) mDevice).getAutoSaveMode();
			} catch (ATException e) {
				mLastError = e.getCode();
				checkError();
				
				ATLog.e(TAG, e, "ERROR. getAutoSaveMode() - Failed to get auto save mode [%s]", mLastError);
				throw e;
			}

			boolean res = false;

			// Same rule as getUseActionKey: a positive value means enabled.
			if (autoSave > 0) {
				res = true;
			} else {
				res = false;
			}

			resetError();
			ATLog.i(TAG, 6, "INFO. getAutoSaveMode() - [%s]", res);

			return res;
		}
	}

	/**
	 * Sets the auto saving mode.
	 * 
	 * @param enabled
	 *            : the autoSave enabled state.
	 */
	public void setAutoSaveMode(boolean enabled) throws ATException {
		
		if (getDeviceType() == DeviceType.ATS100 || getDeviceType() == DeviceType.ASR250G || getDeviceType() == DeviceType.ATD100) {
			ATLog.e(TAG, "ERROR. setAutoSaveMode(%s) - not supported the device[%s]", enabled, getDeviceType());

			throw new ATException(ResultCode.NotSupported);
		}

		assertAction();

		synchronized (mDevice) {

			try {
				((ATDeviceATx88) mDevice).setAutoSaveMode(enabled ? 1 : 0);
			} catch (ATException e) {
				mLastError = e.getCode();
				checkError();
				
				ATLog.e(TAG, e, "ERROR. setAutoSaveMode(%s) - Failed to set auto save mode [%s]", enabled, mLastError);
				throw e;
			}

			resetError();
		}

		ATLog.i(TAG, 6, "INFO. setAutoSaveMode(%s)", enabled);
	}
	
	/**
	 * Sets the USB charging mode.
	 * 
	 * @param control
	 *            : the USB charging mode.
	 */
	public void setUsbChargingPhone(UsbChargerControl control) throws ATException {
		
		// USB charging control is supported only on ATS100. control must not be null, because its
		// code is sent to the device.
		if (getDeviceType() != DeviceType.ATS100) {
			ATLog.e(TAG, "ERROR. setUsbChargingPhone(%s) - not supported the device[%s]", control, getDeviceType());

			throw new ATException(ResultCode.NotSupported);
		}

		assertAction();

		synchronized (mDevice) {

			try {
				((ATDeviceATx88) mDevice).setUsbChargingPhone(control.getCode());
			} catch (ATException e) {
				mLastError = e.getCode();
				checkError();
				
				ATLog.e(TAG, e, "ERROR. setUsbChargingPhone(%s) - Failed to set usb charging [%s]", control, mLastError);
				throw e;
			}

			resetError();
			ATLog.i(TAG, 6, "INFO. setUsbChargingPhone(%s)", control);
		}
	}

	/**
	 * If the status of the connection state has changed, this function will be
	 * called.
	 * 
	 * @param state : The received status of the connection state.
	 * @param params : The parameters of the object.
	 */
	@Override
	public void onStateChanged(ConnectState state, Object params) {
		
		switch (state) {
		case Disconnected:
			// Clear the flag and wait for the keep-alive thread to leave its loop before the
			// device is stopped, so no poll is sent to a stopped device. An interrupt during the
			// wait is ignored and teardown goes on.
			mIsThreadAlive = false;
			if (mKeepAliveThread != null && mKeepAliveThread.isAlive()) {
				try {
					mKeepAliveThread.join();
				} catch (InterruptedException e) {
				}
			}

			mKeepAliveThread = null;

			mDevice.stop();
			// Back to Stop so assertAction accepts commands on the next connection, whatever
			// action was running when the link dropped.
			mAction = ActionState.Stop;
			break;

		case Connected:
			// If any step of bringing the reader up fails, the transport is disconnected and this
			// Connected state is not passed to onReaderStateChanged.
			if (!mDevice.start()) {
				ATLog.e(TAG, "ERROR. onStateChnaged(%s) - Failed to start module", state);
				disconnect();
				return;
			}

			if (!initReader()) {
				ATLog.e(TAG, "ERROR. onStateChnaged(%s) - Failed to initialize reader", state);
				disconnect();
				return;
			}

			// Start the liveness window at the fresh connection, so the first poll waits a full
			// interval.
			mFailCount = 0;
			mLastTime = System.currentTimeMillis();

			// A check interval of zero or less disables keep-alive polling, and mKeepAliveThread
			// stays null.
			if (mCheckInterval > 0) {
				mKeepAliveThread = new Thread(mBackground);
				mIsThreadAlive = true;
				mKeepAliveThread.start();
			} else {
				mKeepAliveThread = null;
			}
			break;

		default:
			break;
		}

		onReaderStateChanged(state, params);
		ATLog.i(TAG, 6, "EVENT. onStateChanged(%s)", state);
	}

	/**
	 * If the execution of the action is completed, this function will be called.
	 * 
	 * @param result : The received result of the action.
	 * @param action : The received type of the action.
	 * @param params : The parameters of the object.
	 */
	@Override
	public void onActionChanged(ResultCode result, ActionType action, Object params) {
		
		// Every device event counts as proof the link is alive. It resets the failure count and
		// postpones the next keep-alive poll.
		mFailCount = 0;
		mLastTime = System.currentTimeMillis();

		// The action state is replaced before listeners are told, so a listener already sees the
		// new mAction.
		mAction = ActionUtil.getAction(action);

		onReaderActionChanged(result, mAction, params);

		// After a successful parameter reset only one module is stopped: the RFID UHF module when
		// present, otherwise the barcode module.
		if (result == ResultCode.NoError && action == ActionType.DefaultParameter) {
			if (mRfidUhf != null) {
				mRfidUhf.stop();
			} else if (mBarcode != null) {
				mBarcode.stop();
			}
		}

		ATLog.i(TAG, 6, "EVENT. onActionChanged([%s], %s)", result, action);
	}

	/**
	 * If the operation mode of the device is changed, this function will be
	 * called.
	 * 
	 * @param mode : The received operation mode.
	 * @param params : The parameters of the object.
	 */
	@Override
	public void onOperationModeChanged(OperationMode mode, Object params) {
		
		// Same liveness reset as in onActionChanged.
		mFailCount = 0;
		mLastTime = System.currentTimeMillis();

		onReaderOperationModeChanged(mode, params);
		ATLog.i(TAG, 6, "EVENT. onOperationModeChanged(%s)", mode);
	}

	/**
	 * If the battery state of the device is changed, this function will be
	 * called
	 * 
	 * @param percent : The received battery state
	 * @param params : The parameters of the object.
	 */
	@Override
	public void onBatteryState(int percent, Object params) {
		
		// Same liveness reset as in onActionChanged.
		mFailCount = 0;
		mLastTime = System.currentTimeMillis();

		// Written under the same lock that getBatteryState reads under.
		synchronized (mLockBattery) {
			mBatteryState = percent;
		}

		onReaderBatteryState(percent, params);
		ATLog.i(TAG, 6, "EVENT. onBatteryState(%d)", percent);
	}

	/**
	 * If the state of the key is changed, this function will be called.
	 * 
	 * @param key : The received type of the key
	 * @param state : The received key state
	 * @param params : The parameters of the object.
	 */
	@Override
	public void onKeyEvent(KeyType key, KeyState state, Object params) {
		
		// Same liveness reset as in onActionChanged.
		mFailCount = 0;
		mLastTime = System.currentTimeMillis();

		onReaderKeyChanged(key, state, params);
		ATLog.i(TAG, 6, "EVENT. onKeyEvent(%s, %s)", key, state);
	}

	/**
	 * If the state of the USB Charger is changed, this function will be called.
	 * 
	 * @param model : The received model of the usb charger
	 * @param state : The received usb charger state
	 * @param params : The parameters of the object.
	 */
	@Override
	public void onUsbChargerChanged(UsbChargerType model, UsbChargerState state, Object params) {
		
		// Same liveness reset as in onActionChanged.
		mFailCount = 0;
		mLastTime = System.currentTimeMillis();

		onReaderUsbChargerChanged(model, state, params);
		ATLog.i(TAG, 6, "EVENT. onUsbChargerChanged(%s)", state);
	}

	/**
	 * If the state of the notfication is changed, this function will be called.
	 * 
	 * @param state
	 *            : The received notification state
	 * @param params
	 *            : The parameters of the object.
	 */
	@Override
	public void onNotificationState(NotificationState state, Object params) {
		
		// Same liveness reset as in onActionChanged.
		mFailCount = 0;
		mLastTime = System.currentTimeMillis();

		onReaderNotificationState(state, params);
		ATLog.i(TAG, 6, "EVENT. onReaderNotificationState(%s)", state);
	}
	
	/**
	 * Forwards the sub events of the device to the rfid or barcode module.
	 */
	@Override
	public void onEvent(int sub, byte[] message){
		
		// Sub codes 65, 70, 84 and 112 go to the UHF module and 67 goes to the barcode module.
		// Other codes are dropped, as are codes whose module was not allocated.
		switch (sub) {
		case 65:
		case 70:
		case 84:
		case 112:
			if(mRfidUhf != null) {
				mRfidUhf.PumpEvent(sub, message);
			}
			break;
		case 67:
			if(mBarcode != null) {
				mBarcode.PumpEvent(sub, message);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Gets called when the device is connected
	 * to get information about connected device.
	 * 
	 * @return If the operation will be succeeded, return true.
	 */
	@Override
	public synchronized boolean initReader() {
		// Any failed step returns false, which makes onStateChanged disconnect. The steps run in
		// this order: version, serial number, key action, module detection, module setup, battery
		// request.
		boolean res = false;
		ATDeviceATx88 device = (ATDeviceATx88) mDevice;

		String version = mDevice.getVersion();
		if (StringUtil.isNullOrEmpty(version)) {
			ATLog.e(TAG, "ERROR. initReader() - Failed to unknown firmware version");
			return res;
		}

		ATLog.i(TAG, 6, "INFO. Version : [%s]", version);
		mDeviceVersion.setVersion(version);

		String serialNo = null;

		try {
			serialNo = device.getSerialNo();
			mDeviceVersion.setSerialNo(serialNo);
		} catch (ATException e) {
			ATLog.e(TAG, e, "ERROR. initReader() - Failed to get serial number");
			return res;
		}

		// Over USB the transport takes its type and name from the device version, and uses the
		// serial number as its address.
		if (mTransport.getConnectType() == ConnectType.USB) {
			mTransport.setDeviceType(mDeviceVersion.getDeviceType());
			mTransport.setDeviceName(mDeviceVersion.getDeviceType().toString());
			mTransport.setAddress(serialNo);
		}

		// The action key is switched off on connect for every device type except ATD100, whose key
		// action calls are refused in this class.
		if(getDeviceType() != DeviceType.ATD100) {
			try {
				device.setKeyAction(0);
			} catch (ATException e) {
				ATLog.e(TAG, e, "ERROR. initReader() - Failed to disable key action");
				return res;
			}
		}

		try {
			// initModuleInfo must run before any getModuleInfo call.
			device.initModuleInfo();
		} catch (ATException e) {
			ATLog.e(TAG, e, "ERROR. initReader() - Failed to initialize device option");
			return res;
		}

		int info = 0;
		try {
			info = device.getModuleInfo(DeviceOptionType.RFID_UHF);
		} catch (ATException e) {
			ATLog.e(TAG, e, "ERROR. initReader() - Failed to get RFID UHF module");
			return res;
		}

		// A zero answer for UHF falls back to the HF query. The value from whichever query ran
		// last decides allocateRfid.
		if (info == 0) {
			try {
				info = device.getModuleInfo(DeviceOptionType.RFID_HF);
			} catch (ATException e) {
				ATLog.e(TAG, e, "ERROR. initReader() - Failed to get RFID HF module");
				return res;
			}
		}

		allocateRfid(info);

		try {
			info = device.getModuleInfo(DeviceOptionType.Barcode2D);
		} catch (ATException e) {
			ATLog.e(TAG, e, "ERROR. initReader() - Failed to get 2D barcode");
			return res;
		}

		// Same fallback for barcodes: 1D is queried only when 2D reports 0.
		if (info == 0) {
			try {
				info = device.getModuleInfo(DeviceOptionType.Barcode1D);
			} catch (ATException e) {
				ATLog.e(TAG, e, "ERROR. initReader() - Failed to get 1D barcode");
				return res;
			}
		}

		allocateBarcode(info);

		// Modules are set up in the order barcode, RFID HF, RFID UHF. A null module is skipped,
		// and the first module that fails ends initialization.
		if (mBarcode != null && !mBarcode.initMoudle()) {
			ATLog.e(TAG, "ERROR. initReader() - Failed to initialize barcode module");
			return res;
		} else if (mRfidHf != null && !mRfidHf.initMoudle()) {
			ATLog.e(TAG, "ERROR. initReader() - Failed to initialize rfid hf module");
			return res;
		} else if (mRfidUhf != null && !mRfidUhf.initMoudle()) {
			ATLog.e(TAG, "ERROR. initReader() - Failed to initialize rfid uhf module");
			return res;
		} else if (mRfidUhf != null) {

			// These reads run only when every module initialized. An exception from any of them
			// fails the connect, though the log names only the global band.
			try {
				mRfidUhf.getGlobalBand();
				mRfidUhf.getReportRssi();
				mRfidUhf.getInventoryTime();
				mRfidUhf.getIdleTime();
			} catch (ATException e) {
				ATLog.e(TAG, "ERROR. initReader() - Failed to get global band of the rfid uhf module");
				return res;
			} 
		}
		
		try {
			// A false result fails initialization just like an exception does.
			boolean result = device.getBatteryRemains();
			if (!result) {
				ATLog.e(TAG, "ERROR. initReader() - Failed to send battery state command");
				return res;
			}
		} catch (ATException e) {
			ATLog.e(TAG, e, "ERROR. initReader() - Failed to get battery state");
			return res;
		}

		res = true;
		return res;
	}

	/**
	 * This function will create the instance of the rfid related the information
	 * of the received information.
	 * 
	 * @param info : The received information of the rfid
	 */
	private void allocateRfid(int info) {
		// Values 1 to 3 create a UHF module of the matching type. Value 4 clears mRfidHf and
		// leaves mRfidUhf as it was. Value 5 and every other value, including 0, clear mRfidUhf.
		// No case here creates an HF module.
		switch (info) {
		case 1:
			mRfidUhf = new ATRfidUhfATM(ModuleRfidUhfType.I2000MI, this);
			break;
		case 2:
			mRfidUhf = new ATRfidUhfATM(ModuleRfidUhfType.ATR500S, this);
			break;
		case 3:
			mRfidUhf = new ATRfidUhfATM(ModuleRfidUhfType.ATR2000S, this);
			break;
		case 4:
			mRfidHf = null;
			mRfidUhf = null;
			break;
		case 5:
			mRfidUhf = null;
			break;
		default:
			mRfidUhf = null;
			break;
		}
		
		ATLog.i(TAG, 6, "INFO. allocateRfidUhf(%d)", info);
	}

	/**
	 * This function will create the instance of the barcode related the
	 * information of the received information.
	 * 
	 * @param info :The received information of the barcode
	 */
	private void allocateBarcode(int info) {
		// Values 13 and 14 both create ATBarcodeSsiSE965. Any other value leaves no barcode
		// module, including 0 when neither 2D nor 1D was reported.
		switch (info) {
		case 11:
			mBarcode = new ATBarcodeSsiSE4710(this);
			break;
		case 12:
			mBarcode = new ATBarcodeSpcN36XX(this);
			break;
		case 13:
			mBarcode = new ATBarcodeSsiSE965(this);
			break;
		case 14:
			mBarcode = new ATBarcodeSsiSE965(this);
			break;
		default:
			mBarcode = null;
			break;
		}
		
		ATLog.i(TAG, 6, "INFO. allocateBarcode(%d)", info);
	}

	/**
	 * Periodically requests the battery state to check that the connection
	 * with the reader is alive.
	 */
	private Runnable mBackground = new Runnable() {

		@Override
		public void run() {
			// The loop runs until the Disconnected handler clears this flag.
			ATLog.i(TAG, 6, "+++ INFO. mBackground.run()");

			ATDeviceATx88 device = (ATDeviceATx88) mDevice;

			// The loop polls only while no action runs and no event has arrived for longer than
			// mCheckInterval. Every event callback refreshes mLastTime and so postpones the poll.
			while (mIsThreadAlive) {
				if (mAction == ActionState.Stop) {
					// This is the time in milliseconds since the last event or connect. Example:
					// mLastTime set 7000 ms ago with mCheckInterval at 5000 gives 7000 > 5000, so
					// the battery request is sent.
					int elipsedTime = (int) (System.currentTimeMillis() - mLastTime);

					if (elipsedTime > mCheckInterval) {
						
						try {
							// The request does not refresh mLastTime; only an incoming event such
							// as onBatteryState does. Until one arrives, each pass of the loop
							// sends the request again without sleeping.
							if (!device.getBatteryRemains()) {
								ATLog.e(TAG, "ERROR. mBackground.run() - Failed to send battery state command");
							}
						} catch (ATException e) {
							mLastError = e.getCode();
							checkError();
							
							ATLog.e(TAG, e, "ERROR. mBackground.run() - Failed to get battery state [%s]", mLastError);
						}

						// resetError runs after the catch as well as on success.
						resetError();
					} else {
						AppUtil.sleep(CHECK_INTERVAL);
					}
				} else {
					// No poll is sent while an action runs.
					AppUtil.sleep(CHECK_INTERVAL);
				}
			}
			
			ATLog.i(TAG, 6, "--- INFO. mBackground.run()");
		}
	};

	/**
	 * Assert device is ready.
	 */
	protected void assertAction() throws ATException {

		// Every device command passes this gate: a device object must exist and no action may be
		// running. Both failures set mLastError before throwing.
		if (mDevice == null) {
			mLastError = ResultCode.InvalidModule;
			ATLog.e(TAG, "ERROR. assertAction() - Failed to invalid module object");
			throw new ATException(ResultCode.InvalidModule);
		}

		if (mAction != ActionState.Stop) {
			mLastError = ResultCode.InOperation;
			ATLog.e(TAG, "ERROR. assertAction() - Failed to in operation");
			throw new ATException(mLastError);
		}
	}
}
