/*
 * Base layer between callers and a barcode module that guards each operation, serializes module
 * access and records results in the reader's last-error state. Decode and parameter calls first
 * assert that a module exists and is supported and, except for stop, that the reader is stopped;
 * they then hold the module's lock while calling it. Symbol setup splits the symbol list into
 * batches of MAX_PARAM and has subclasses encode each batch as a parameter packet through the
 * abstract getBytes methods. Subclasses must assign mModule, mBarcodeNames and mDefaultState
 * before the symbol methods are used, because none of those methods check them.
 */
package com.ellevio.lib.module.barcode;

import com.ellevio.lib.device.IReader;
import com.ellevio.lib.diagnostics.ATException;
import com.ellevio.lib.module.barcode.event.ATBarcodeEventManager;
import com.ellevio.lib.module.barcode.event.IATBarcodeEventListener;
import com.ellevio.lib.module.barcode.module.ATModuleBarcode;
import com.ellevio.lib.module.barcode.params.SymbolStateList;
import com.ellevio.lib.module.barcode.types.BarcodePostType;
import com.ellevio.lib.module.barcode.types.BarcodeType;
import com.ellevio.lib.types.ActionState;
import com.ellevio.lib.types.ModuleBarcodeType;
import com.ellevio.lib.types.ResultCode;
import com.ellevio.lib.util.diagnotics.ATLog;
import com.ellevio.lib.util.HexaUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Locale;

/**
 * <p>
 * Description :
 * </p>
 * <p>
 * The default implementation of barcode module
 * </p>
 */
public abstract class ATBarcode {

	///////////////////////////////////////////////////////////////////////////
	// Constants
	///////////////////////////////////////////////////////////////////////////

	protected final static int INFO = 6;
	/**
	 * Batch size for symbol packets: with 12 symbols, ceil(12 / 5.0) = 3 packets covering indexes
	 * 0-5, 5-10 and 10-12.
	 */
	protected final static int MAX_PARAM = 5;

	///////////////////////////////////////////////////////////////////////////
	// Member Variables
	///////////////////////////////////////////////////////////////////////////

	protected String TAG = ATBarcode.class.getSimpleName();
	protected IReader mReader;
	protected ATModuleBarcode mModule;
	protected ATBarcodeEventManager mListeners;
	/**
	 * When null, defaultOption sends nothing and only logs.
	 */
	protected byte[] mDefaultOption;
	protected BarcodeType[] mBarcodeNames;
	/**
	 * Passed to getBytes with the same bounds as mBarcodeNames, so its entries pair with symbols
	 * by position.
	 */
	protected boolean[] mDefaultState;

	///////////////////////////////////////////////////////////////////////////
	// Constructor
	///////////////////////////////////////////////////////////////////////////

	public ATBarcode(IReader reader) {
		// mModule stays null until a subclass assigns it; until then getType reports None and
		// every asserted call fails with InvalidModule.
		mReader = reader;
		mModule = null;
		mDefaultOption = null;
		mListeners = new ATBarcodeEventManager();
	}

	///////////////////////////////////////////////////////////////////////////
	// Public Method For Object Foundation
	///////////////////////////////////////////////////////////////////////////

	public void destroy() {
		if (mListeners != null) {
			mListeners.destroy();
		}
	}

	public ModuleBarcodeType getType() {
		return mModule == null ? ModuleBarcodeType.None : mModule.getType();
	}

	public void addListener(IATBarcodeEventListener listener) {
		mListeners.addListener(listener);
	}

	public void removeListener(IATBarcodeEventListener listener) {
		mListeners.removeListener(listener);
	}

	public void clearListener() {
		mListeners.clear();
	}

	///////////////////////////////////////////////////////////////////////////
	// Public Method For Decode Action
	///////////////////////////////////////////////////////////////////////////

	public ResultCode startDecode() {
		try {
			assertAction();
		} catch (ATException e) {
			ATLog.e(TAG, "ERROR. startDecode() - Failed to assert action");
			// assertAction has already stored InvalidModule, NotSupported or InOperation in the
			// reader, so that code is returned.
			return mReader.getLastError();
		}

		ResultCode result = ResultCode.NoError;
		synchronized (mModule) {
			// The action is set to Decoding before the module call, inside the lock, so a
			// concurrent assertAction sees the reader as busy.
			mReader.setAction(ActionState.Decoding);
			mReader.setLastError(mModule.startDecode());
			if (mReader.getLastError() != ResultCode.NoError) {
				ATLog.e(TAG, "ERROR. startDecode() - Failed to start decode");
				mReader.checkError();
				// Returns the last error as it stands after checkError, not the raw module result.
				result = mReader.getLastError();
			} else {
				mReader.resetError();
				ATLog.i(TAG, INFO, "INFO. startDecode()");
			}
		}
		return result;
	}

	public ResultCode stop() {
		try {
			// Only the module is asserted here, not the action state, so stop can be called while
			// a decode is running.
			assertModule();
		} catch (ATException e) {
			ATLog.e(TAG, "ERROR. stop() - Failed to assert module");
			return mReader.getLastError();
		}

		ResultCode result = ResultCode.NoError;
		synchronized (mModule) {
			mReader.setLastError(mModule.stopAction());
			if (mReader.getLastError() != ResultCode.NoError) {
				ATLog.e(TAG, "ERROR. stop() - Failed to stop action");
				mReader.checkError();
				result = mReader.getLastError();
			} else {
				mReader.resetError();
				ATLog.i(TAG, INFO, "INFO. stop()");
			}
		}
		return result;
	}

	///////////////////////////////////////////////////////////////////////////
	// Public Method For Barcode Configuration
	///////////////////////////////////////////////////////////////////////////

	public abstract boolean initMoudle();

	public void defaultSymbol() throws ATException {
		// Integer division would drop a partial final batch; ceil over a double keeps it. An empty
		// symbol array gives 0 batches, so no packet is sent, but the charset is still reset.
		int count = (int) Math.ceil(mBarcodeNames.length / (double) MAX_PARAM);
		for (int i = 0; i < count; i++) {
			int end = 0;
			if ( (i + 1) * MAX_PARAM > mBarcodeNames.length) {
				end = mBarcodeNames.length;
			} else {
				end = (i + 1) * MAX_PARAM;
			}

			// The third bound is the end index, clipped to the array length for the last batch.
			byte[] param = getBytes(mBarcodeNames, mDefaultState, i * MAX_PARAM, end);
			try {
				mModule.setBarcodeParam(param);
			} catch (ATException e) {
				ATLog.e(TAG, e, "ERROR. defaultSymbol() - Failed to set symbol state");
				// A failed batch is rethrown at once, so earlier batches stay applied and later
				// ones are not sent.
				throw e;
			}
		}

		// Resetting to the platform default charset is part of restoring defaults, applied after
		// all symbol batches succeed.
		mModule.setCharset(Charset.defaultCharset());
		ATLog.i(TAG, INFO, "INFO. defaultSymbol()");
	}

	public abstract String getVersion() throws ATException;

	public void defaultOption() throws ATException {
		if (mDefaultOption != null) {
			try {
				mModule.setBarcodeParam(mDefaultOption);
			} catch (ATException e) {
				ATLog.e(TAG, e, "ERROR. defaultOption() - Failed to set barcode option");
				throw e;
			}
		} else {
			ATLog.d(TAG, INFO, "DEBUG. defaultOption() - default opiont is empty");
		}

		ATLog.i(TAG, INFO, "INFO. defaultOption()");
	}

	public void enableAllSymbol(boolean onOff) throws ATException {
		int count = (int) Math.ceil(mBarcodeNames.length / (double) MAX_PARAM);
		for (int i = 0; i < count; i++) {
			int end = 0;
			if ( (i + 1) * MAX_PARAM > mBarcodeNames.length) {
				end = mBarcodeNames.length;
			} else {
				end = (i + 1) * MAX_PARAM;
			}

			byte[] param = getBytes(mBarcodeNames, onOff, i * MAX_PARAM, end);
			try {
				mModule.setBarcodeParam(param);
			} catch (ATException e) {
				ATLog.e(TAG, e, "ERROR. enableAllSymbol(%s) - Failed to set symbol state", onOff);
				throw e;
			}
		}

		ATLog.i(TAG, INFO, "INFO. enableAllSymbol(%s)", onOff);

		// This extra packet is sent only for this module type, after the symbol batches; its
		// failure is logged but not rethrown, so enableAllSymbol still completes.
		if (mModule.getType() == ModuleBarcodeType.AT2DSE4710) {
			byte[] param = new byte[] { (byte) 0xF0, (byte) 0x58, (byte) 0x00 };
			try {
				mModule.setBarcodeParam(param);
			} catch (ATException e) {
				ATLog.e(TAG, e, "ERROR. enableAllSymbol(%s) - Failed to set UPC Composite mode(Never Linked)", onOff);
			}
		}
	}

	public SymbolStateList getSymbolState() throws ATException {
		int count = (int) Math.ceil(mBarcodeNames.length / (double) MAX_PARAM);
		SymbolStateList symbolState = new SymbolStateList();
		for (int i = 0; i < count; i++) {
			int end = 0;
			if ( (i + 1) * MAX_PARAM > mBarcodeNames.length) {
				end = mBarcodeNames.length;
			} else {
				end = (i + 1) * MAX_PARAM;
			}

			// Each request packet carries only the symbols of this batch; the module's reply is
			// decoded by the subclass and appended in batch order.
			byte[] param = getBytes(mBarcodeNames, i * MAX_PARAM, end);
			try {
				param = mModule.getBarcodeParam(param);
			} catch (ATException e) {
				ATLog.e(TAG, e, "ERROR. getSymbolState() - Failed to get symbol state");
				throw e;
			}

			symbolState.addAll(getSymbolState(param));
		}

		ATLog.i(TAG, INFO, "INFO. getSymbolState() - [%d]", symbolState.getCount());
		return symbolState;
	}

	public void setSymbolState(SymbolStateList symbolState) throws ATException {
		// Batches are sized by the list passed in rather than by mBarcodeNames, so a partial list
		// sends only its own entries.
		int count = (int) Math.ceil(symbolState.getCount() / (double) MAX_PARAM);
		for (int i = 0; i < count; i++) {
			int end = 0;
			if ( (i + 1) * MAX_PARAM > symbolState.getCount()) {
				end = symbolState.getCount();
			} else {
				end = (i + 1) * MAX_PARAM;
			}

			byte[] param = getBytes(symbolState, i * MAX_PARAM, end);
			try {
				mModule.setBarcodeParam(param);
			} catch (ATException e) {
				ATLog.e(TAG, e, "ERROR. setSymbolState(%d) - Failed to set symbol state", symbolState.getCount());
				throw e;
			}
		}

		ATLog.i(TAG, INFO, "INFO. setSymbolState(%d)", symbolState.getCount());
	}

	public byte[] getBarcodeParam(byte[] data) throws ATException {
		// The data argument is used only in failure log messages; the check requires a present,
		// supported module and a reader in the Stop state.
		assertAction(data);
		byte[] result = null;
		synchronized (mModule) {
			try {
				result = mModule.getBarcodeParam(data);
			} catch (ATException e) {
				// Records the exception's code in the reader and runs checkError before
				// rethrowing, so callers can read the same code from getLastError.
				setException(e);

				ATLog.e(TAG, e, "ERROR. getBarcodeParam([%s]) - Failed to get barcode param [%s]", HexaUtil.toString(data), mReader.getLastError());
				throw e;
			}

			// A successful call clears any earlier error left in the reader.
			mReader.resetError();
			ATLog.i(TAG, INFO, "INFO. getBarcodeParam([%s]) - [%s]", HexaUtil.toString(data), HexaUtil.toString(result));
		}
		return result;
	}

	public void setBarcodeParam(byte[] data) throws ATException {
		assertAction(data);
		synchronized (mModule) {
			try {
				mModule.setBarcodeParam(data);
			} catch (ATException e) {
				setException(e);

				ATLog.e(TAG, e, "ERROR. setBarcodeParam([%s]) - Failed to set barcode param [%s]", HexaUtil.toString(data), mReader.getLastError());
				throw e;
			}

			mReader.resetError();
			ATLog.i(TAG, INFO, "INFO. setBarcodeParam([%s])", HexaUtil.toString(data));
		}
	}

	public String getBarcodeParamString(String data) throws ATException {
		byte[] param = null;
		try {
			// The string is sent as ASCII bytes through getBarcodeParam, so it gets the same
			// module and action checks.
			param = data.getBytes("ASCII");
		} catch (UnsupportedEncodingException e) {
			ATLog.e(TAG, "ERROR. getBarcodeParamString([%s]) - Failed to invalid parameter", data);
			throw new ATException(ResultCode.InvalidParameter);
		}

		byte[] result = getBarcodeParam(param);
		String resultString = "";
		try {
			// The reply bytes are decoded as ASCII; an empty string is returned only if decoding
			// yields no characters.
			resultString = new String(result, "ASCII");
		} catch (UnsupportedEncodingException e) {
			ATLog.e(TAG, e, "ERROR. getBarcodeParamString() - Failed to invalid response data");
			throw new ATException(ResultCode.InvalidResponseData);
		}

		ATLog.i(TAG, INFO, "INFO. getBarcodeParamString() - [%s]", resultString);
		return resultString;
	}

	public void setBarcodeParamString(String data) throws ATException {
		byte[] param = null;
		try {
			param = data.getBytes("ASCII");
		} catch (UnsupportedEncodingException e) {
			ATLog.e(TAG, e, "ERROR. setBarcodeParamString([%s]) - Failed to invalid parameter", data);
			throw new ATException(ResultCode.InvalidParameter);
		}

		setBarcodeParam(param);
		ATLog.i(TAG, INFO, "INFO. setBarcodeParamString([%s])", data);
	}

	public Charset getCharset() throws ATException  {
		// Unlike assertModule, this check does not store an error in the reader and accepts a
		// module whose type is None.
		if (mModule == null) {
			throw new ATException(ResultCode.InvalidModule);
		}

		Charset result = mModule.getCharset();
		ATLog.i(TAG, INFO, "INFO. getCharset(%s)", result.name());
		return result;
	}

	public void setCharset(Charset charset) throws ATException {
		if (mModule == null) {
			throw new ATException(ResultCode.InvalidModule);
		}

		mModule.setCharset(charset);
		ATLog.i(TAG, INFO, "INFO. setCharset(%s)", charset.name());
	}

	public abstract boolean isSuportSelPost();

	public abstract void setSymbolPostState(BarcodePostType state) throws ATException;

	public abstract BarcodePostType getSymbolPostState() throws ATException;

	///////////////////////////////////////////////////////////////////////////
	// Protected Method For Private Operation
	///////////////////////////////////////////////////////////////////////////

	protected void assertModule() throws ATException {
		assertModule(null);
	}

	/**
	 * Checks run in order, null first and then an unsupported type; each stores the code in the
	 * reader before throwing. The optional data only adds a hex suffix to the log message.
	 */
	protected void assertModule(byte[] data) throws ATException {
		if (mModule == null) {
			mReader.setLastError(ResultCode.InvalidModule);
			ATLog.e(TAG,
					"ERROR. assertModule() - Failed to invalid module object%s",
					(data == null ? "" : String.format(Locale.US, " [%s]",
							HexaUtil.toString(data))));
			throw new ATException(ResultCode.InvalidModule);
		}

		if (mModule.getType() == ModuleBarcodeType.None) {
			mReader.setLastError(ResultCode.NotSupported);
			ATLog.e(TAG,
					"ERROR. assertModule() - Failed to not supported%s",
					(data == null ? "" : String.format(Locale.US, " [%s]",
							HexaUtil.toString(data))));
			throw new ATException(mReader.getLastError());
		}
	}

	protected void assertAction() throws ATException {
		assertAction(null);
	}

	protected void assertAction(byte[] data) throws ATException {
		assertModule(data);

		// Any state other than Stop, such as Decoding set by startDecode, makes the call fail with
		// InOperation.
		if (mReader.getAction() != ActionState.Stop) {
			mReader.setLastError(ResultCode.InOperation);
			ATLog.e(TAG,
					"ERROR. assertAction() - Failed to in operation%s",
					(data == null ? "" : String.format(Locale.US, " [%s]",
							HexaUtil.toString(data))));
			throw new ATException(mReader.getLastError());
		}
	}

	protected void setException(ATException e) {
		mReader.setLastError(e.getCode());
		mReader.checkError();
	}

	/**
	 * Events that arrive before a module is assigned are dropped without notice.
	 */
	public void PumpEvent(int type, byte[] data) {
		if (mModule != null) {
			mModule.PumpEvent(type, data);
		}
	}

	/**
	 * These overloads pass 0 and a count as the start and end bounds, so they encode the whole
	 * array or list from its first element.
	 */
	protected byte[] getBytes(BarcodeType[] data) {
		return getBytes(data, 0, data.length);
	}

	protected byte[] getBytes(BarcodeType[] data, int range) {
		return getBytes(data, 0, range);
	}

	protected byte[] getBytes(SymbolStateList data) {
		return getBytes(data, 0, data.getCount());
	}

	protected byte[] getBytes(SymbolStateList data, int range) {
		return getBytes(data, 0, range);
	}

	/**
	 * Joins the symbols' toString values with commas and no spaces, for example "A,B"; an empty
	 * array gives "".
	 */
	protected String getString(BarcodeType[] data) {
		StringBuilder sb = new StringBuilder();
		for (BarcodeType type : data) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(type.toString());
		}
		return sb.toString();
	}

	protected abstract byte[] getBytes(SymbolStateList data, int start, int range);

	protected abstract byte[] getBytes(BarcodeType[] data, int start, int range);

	protected abstract byte[] getBytes(BarcodeType[] data, boolean onOff, int start, int range);

	protected abstract byte[] getBytes(BarcodeType[] data, boolean[] values, int start, int range);

	/**
	 * Decodes one module reply from getBarcodeParam into the states for the batch that was
	 * requested.
	 */
	protected abstract SymbolStateList getSymbolState(byte[] data);
}
