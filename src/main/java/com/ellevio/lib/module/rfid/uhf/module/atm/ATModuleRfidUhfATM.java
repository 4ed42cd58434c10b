/*
 * Drives a UHF RFID module through a text command protocol and turns its unsolicited event
 * messages into listener callbacks. Tag operations (inventory, read, write, lock, erase, kill,
 * stop) are fire-and-forget: each formats a comma-separated payload, hands it to
 * getProtocol().post with an 'a' prefix and a one-letter opcode, and returns only the ResultCode.
 * Every configuration getter and setter instead calls getProtocol().send with an 'r' (read) or 'w'
 * (write) prefix, waits up to mTimeout, and throws ATException when the response code is not
 * NoError. Incoming data flows the other way through PumpEvent, which splits each message on
 * commas and calls onAccessResult, onReadTag or onPowerGainChanged. PumpEvent's field layout
 * depends on mIsReportRssi, which only getReportRssi and setReportRssi update, so one of them must
 * run before events are parsed for RSSI and phase fields to be read.
 */
package com.ellevio.lib.module.rfid.uhf.module.atm;

import android.util.Pair;

import com.ellevio.lib.device.IReader;
import com.ellevio.lib.diagnostics.ATException;
import com.ellevio.lib.module.rfid.uhf.module.ATModuleRfidUhf;
import com.ellevio.lib.module.rfid.uhf.params.TagExtParam;
import com.ellevio.lib.protocol.IProtocol;
import com.ellevio.lib.protocol.Response;
import com.ellevio.lib.types.ActionType;
import com.ellevio.lib.types.DeviceType;
import com.ellevio.lib.types.ModuleRfidUhfType;
import com.ellevio.lib.types.ResultCode;
import com.ellevio.lib.util.StringUtil;
import com.ellevio.lib.util.converts.BitConvert;
import com.ellevio.lib.util.diagnotics.ATLog;
import com.ellevio.lib.util.HexaUtil;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Each public operation pairs a two-byte command (a direction or action letter, then an opcode
 * letter) with a text payload; getters with opcode letters not matched by any setter here are
 * read-only on the module side as far as this class is concerned.
 */
public class ATModuleRfidUhfATM extends ATModuleRfidUhf {

    // Constants
    private static int NIBBLE_UNIT = 4;

    // Members
	private boolean mIsReportRssi;
	
	/**
	 * Constructor
	 * @param reader	Reader
	 * @param type 		Type
	 * @param protocol	Protocol
	 * @param listener	Listener
	 */
	public ATModuleRfidUhfATM(IReader reader, ModuleRfidUhfType type, IProtocol protocol, IModuleRfidUhfEventListener listener) {
		// The superclass keeps the reader, protocol and listener; mReader, mListener,
		// getProtocol() and mTimeout used throughout this class come from there.
		super(reader, type, protocol, listener);

		// Overrides the inherited log tag so every ATLog line from this class is labelled with
		// this class name.
		TAG = ATModuleRfidUhfATM.class.getSimpleName();
		
		// Until getReportRssi or setReportRssi succeeds, PumpEvent treats tag messages as carrying
		// no RSSI fields, whatever the module itself is configured to do.
		mIsReportRssi = false;
	}
	
	/**
	 * Inventory
     * 
     * @return
	 */
	public ResultCode inventory() {
		// Starts an inventory with action opcode 'f' and no payload. post returns only a send
		// status, so tags found are not returned here; they arrive later as 'F' or 'T' messages
		// handled by PumpEvent.
		ResultCode code = ResultCode.NoError;

		// Send Action Inventory
		code = getProtocol().post((byte) 'a', (byte) 'f', null);

		// Check Result
		if (code != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. inventory() - Failed to send action [%s]", code);
		} else {
			ATLog.i(TAG, 6, "INFO. inventory()");

			return ResultCode.NoError;
		}
		
		return code;
	}
	
	/**
	 * Read Memory
	 * @param memoryBank
	 * @param accessAddress
	 * @param accessWordCount
     * @return
	 */
	public ResultCode readMemory(int memoryBank, int accessAddress, int accessWordCount) {
		// Bank is written in decimal while address and word count are written in lowercase hex,
		// for example bank 1, address 2, count 16 gives the text "1,2,10". The result of the read
		// comes back asynchronously through the 'A' branch of PumpEvent, not from this call.
		byte[] data = BitConvert.toBytes(String.format(Locale.US, "%d,%x,%x", memoryBank, accessAddress, accessWordCount));
		ResultCode code = ResultCode.NoError;
		
		// Send Action Read
		code = getProtocol().post((byte) 'a', (byte) 'r', data);

		// Check Result
		if (code != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. readMemory(%d, %d, %d) - Failed to send action [%s]", memoryBank, accessAddress, accessWordCount, code);
		} else {
			ATLog.i(TAG, 6, "INFO. readMemory(%d, %d, %d)", memoryBank, accessAddress, accessWordCount);

			return ResultCode.NoError;
		}
		
		return code;
	}
	
	/**
	 * Write Memory
	 * @param memoryBank
	 * @param accessAddress
	 * @param data
     * @return
	 */
	public ResultCode writeMemory(int memoryBank, int accessAddress, String data) {
		// Builds a payload "bank,address,count,word1,word2,..." where each word is four characters
		// of the caller's data with spaces removed. Null or empty data is rejected with
		// InvalidParameter before anything is sent.
		String value = "";
		String message = "";
		byte[] buff = null;
		ResultCode code = ResultCode.NoError;
		
		// Check Parameter
		if (StringUtil.isNullOrEmpty(data)) {
			code = ResultCode.InvalidParameter;
			ATLog.e(TAG, "ERROR. writeMemory(%d, %d, [%s]) - Failed to invalid parameter [%s]", memoryBank, accessAddress, data, code);

			return code;
		}
	
		// Format Value
		int requiredLength = (int)Math.ceil((double)data.replace(" ", "").length() / (double)NIBBLE_UNIT);
		// Header of the payload: bank in decimal, address and word count in lowercase hex. With
		// bank 3, address 32 and data "1234 ABCD" the space-free length is 8, so the count is 2
		// and the header is "3,20,2".
		message = String.format(Locale.US, "%d,%x,%x", memoryBank, accessAddress, requiredLength);
		
		// Builds a format string such as "%-8s" for two words, which left-justifies the data to
		// the full word width with trailing spaces.
		value = String.format(Locale.US, "%%-%ds", requiredLength * NIBBLE_UNIT);
		// Data longer than the width (for example "1234 ABCD", nine characters with its space) is
		// left as it is; shorter data such as "ABCDE" becomes "ABCDE   ".
		value = String.format(Locale.US, value, data);
		// Removing spaces strips both the caller's separators and the trailing spaces just added,
		// so "ABCDE   " shrinks back to five characters; the width padding above therefore never
		// survives into the payload.
		value = value.replace(" ", "");
		
		// Remainder of characters beyond whole words; for "ABCDE" this is 5 % 4 = 1, so three '0'
		// characters are needed to reach 8.
		int padLength = value.length() % NIBBLE_UNIT;
		if (padLength != 0) {
			// Fills with '0' up to the next multiple of four, so that the substring calls in the
			// loop below never run past the end; "ABCDE" becomes eight characters, exactly two
			// words.
			value = StringUtil.padLeft(value, value.length() + (NIBBLE_UNIT - padLength), '0');
		}
		
		// Appends one comma and one four-character slice per word; "1234ABCD" with count 2 turns
		// the header "3,20,2" into "3,20,2,1234,ABCD".
		for (int index = 0; index < requiredLength; index++) {
			// No Locale is passed here, but only %s conversions are used, so the default locale
			// does not change the output.
			message = String.format("%s,%s", message, value.substring(index * NIBBLE_UNIT, (index + 1) * NIBBLE_UNIT));
		}
		
		// The whole comma-separated text is handed to BitConvert for conversion to the bytes that
		// the protocol sends.
		buff = BitConvert.toBytes(message);
		
		// Send Action Write
		code = getProtocol().post((byte) 'a', (byte) 'w', buff);
	
		// Check Result
		if (code != ResultCode.NoError) {
			// The log shows the space-free, padded value actually sent, not the caller's original
			// string.
			ATLog.e(TAG, "ERROR. writeMemory(%d, %d, [%s]) - Failed to send action [%s]", memoryBank, accessAddress, value, code);
		} else {
			ATLog.i(TAG, 6, "INFO. writeMemory(%d, %d, [%s])", memoryBank, accessAddress, value);
			
			return ResultCode.NoError;
		}
		
		return code;
	}
	
	/**
	 * Lock
	 * @param accessAddress
	 * @param accessWordCount
     * @return
	 */
	public ResultCode lock(int accessAddress, int accessWordCount) {
		// Both values are formatted as at least two lowercase hex digits, so address 5 and count
		// 16 become "05,10"; no memory bank is sent for this action. Opcode 'l' distinguishes it
		// from permaLock, which sends the same payload layout.
		byte[] data = BitConvert.toBytes(String.format(Locale.US, "%02x,%02x", accessAddress, accessWordCount));
		ResultCode code = ResultCode.NoError;

		// Send Action Lock
		code = getProtocol().post((byte) 'a', (byte) 'l', data);
		
		// Check Result
		if (code != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. lock(%02X, %02X) - Failed to send action [%s]", accessAddress, accessWordCount, code);
		} else {
			ATLog.i(TAG, 6, "INFO. lock(%02X, %02X)", accessAddress, accessWordCount);
			
			return ResultCode.NoError;
		}
		
		return code;
	}
	
	/**
	 * Perma Lock
	 * @param accessAddress
	 * @param accessWordCount
     * @return
	 */
	public ResultCode permaLock(int accessAddress, int accessWordCount) {
		// Same "%02x,%02x" payload as lock, for example 5 and 16 give "05,10", but posted with
		// action opcode 'p'. The log prints the values in uppercase hex while the payload uses
		// lowercase.
		byte[] data = BitConvert.toBytes(String.format(Locale.US, "%02x,%02x", accessAddress, accessWordCount));
		ResultCode code = ResultCode.NoError;
		
		// Send Action perma lock
		code = getProtocol().post((byte) 'a', (byte) 'p', data);

		// Check Result
		if (code != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. permaLock(%02X, %02X) - Failed to send action [%s]", accessAddress, accessWordCount, code);
		} else {
			ATLog.i(TAG, 6, "INFO. permaLock(%02X, %02X)", accessAddress, accessWordCount);
			
			return ResultCode.NoError;
		}
		
		return code;
	}

	/**
	 * Block Write
	 * @param memoryBank
	 * @param accessAddress
	 * @param data
     * @return
	 */
	public ResultCode blockWrite(int memoryBank, int accessAddress, String data) {
		// Builds exactly the same "bank,address,count,word,..." payload as writeMemory, including
		// the space stripping and '0' fill, and differs only in posting it with opcode 'W' instead
		// of 'w'.
		String value = "";
		String message = "";
		byte[] buff = null;
		ResultCode code = ResultCode.NoError;
		
		// Check Parameter
		if (StringUtil.isNullOrEmpty(data)) {
			code = ResultCode.InvalidParameter;
			ATLog.e(TAG, "ERROR. blockWrite(%d, %d, [%s]) - Failed to invalid parameter [%s]", memoryBank, accessAddress, data, code);

			return code;
		}
	
		// Format Value
		int requiredLength = (int)Math.ceil((double)data.replace(" ", "").length() / (double)NIBBLE_UNIT);
		// Header with bank in decimal and address and word count in hex; data "ABCDE" at bank 1,
		// address 0 gives count ceil(5 / 4) = 2 and header "1,0,2".
		message = String.format(Locale.US, "%d,%x,%x", memoryBank, accessAddress, requiredLength);
		
		// Width format string for the data, for example "%-8s" when two words are needed; the
		// space removal that follows discards this padding again.
		value = String.format(Locale.US, "%%-%ds", requiredLength * NIBBLE_UNIT);
		value = String.format(Locale.US, value, data);
		// As in writeMemory, '0' padding then restores the length to a multiple of four before
		// the loop below cuts it into words.
		value = value.replace(" ", "");
		
		// Five characters leave a remainder of 1, so three '0' characters are added to reach eight
		// before the words are cut.
		int padLength = value.length() % NIBBLE_UNIT;
		if (padLength != 0) {
			value = StringUtil.padLeft(value, value.length() + (NIBBLE_UNIT - padLength), '0');
		}
		
		// Each iteration appends one four-character slice; the count sent in the header and the
		// number of slices appended always match because both come from requiredLength.
		for (int index = 0; index < requiredLength; index++) {
			message = String.format("%s,%s", message, value.substring(index * NIBBLE_UNIT, (index + 1) * NIBBLE_UNIT));
		}
			
		// Converts the finished text, such as "1,0,2,000ABCDE" or "1,0,2,ABCDE000" depending on
		// which side StringUtil.padLeft fills, into the bytes to post.
		buff = BitConvert.toBytes(message);
		
		// Send Action Write
		code = getProtocol().post((byte) 'a', (byte) 'W', buff);
	
		// Check Result
		if (code != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. blockWrite(%d, %d, [%s]) - Failed to send action [%s]", memoryBank, accessAddress, value, code);
		} else {
			ATLog.i(TAG, 6, "INFO. blockWrite(%d, %d, [%s])", memoryBank, accessAddress, value);
			
			return ResultCode.NoError;
		}
		
		return code;
	}
	
	/**
	 * Block Erase
	 * @param memoryBank
	 * @param accessAddress
	 * @param accessWordCount
     * @return
	 */
	public ResultCode blockErase(int memoryBank, int accessAddress, int accessWordCount) {
		// Uses the same "bank(decimal),address(hex),count(hex)" payload as readMemory, for example
		// "3,0,4" for bank 3, address 0, four words, posted with opcode 'E'.
		byte[] data = BitConvert.toBytes(String.format(Locale.US, "%d,%x,%x", memoryBank, accessAddress, accessWordCount));
		ResultCode code = ResultCode.NoError;
		
		// Send Action Block Erase
		code = getProtocol().post((byte) 'a', (byte) 'E', data);
		
		// Check Result
		if (code != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. blockErase(%d, %d, %d) - Failed to send action [%s]", memoryBank, accessAddress, accessWordCount, code);
		} else {
			ATLog.i(TAG, 6, "INFO. blockErase(%d, %d, %d)", memoryBank, accessAddress, accessWordCount);
			
			return ResultCode.NoError;
		}
		
		return code;
	}
	
	/**
	 * Kill
	 * @param password
     * @return
	 */
	public ResultCode kill(String password) {
		// The password string is passed through BitConvert unchanged in form; no length or hex
		// check is made beyond rejecting null or empty input.
		ResultCode code = ResultCode.NoError;
		
		// Check Parameter
		if (StringUtil.isNullOrEmpty(password)) {
			// The check runs before any I/O, so a rejected call never touches the protocol.
			code = ResultCode.InvalidParameter;
			ATLog.e(TAG, "ERROR. kill([%s]) - Failed to invalid parameter [%s]", password, code);

			return code;
		}
	
		// Send Action Kill
		code = getProtocol().post((byte) 'a', (byte) 'k', BitConvert.toBytes(password));
	
		// Check Result
		if (code != ResultCode.NoError) {
			// The password is deliberately left out of both log lines, unlike the parameters
			// logged by the other actions.
			ATLog.e(TAG, "ERROR. kill() - Failed to send action [%s]", code);
		} else {
			ATLog.i(TAG, 6, "INFO. kill()");
			
			return ResultCode.NoError;
		}
		
		return code;
	}
	
	/**
	 * Stop Action
     * 
     * @return
	 */
	public ResultCode stopAction() {
		// Posts action opcode 's' with no payload; like the other actions it reports only whether
		// the command was sent, not whether a running operation has ended.
		ResultCode code = ResultCode.NoError;
		
		// Send Action Stop
		code = getProtocol().post((byte) 'a', (byte) 's', null);
		
		// Check Result
		if (code != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. stopAction() - Failed to send action [%s]", code);
		} else {
			ATLog.i(TAG, 6, "INFO. stopAction()");
			
			return ResultCode.NoError;
		}
		
		return code;
	}
	
	/**
	 * Get Version
     * 
     * @return
	 */
	public String getVersion() throws ATException {
		// Unlike the actions, this call blocks in send for up to mTimeout and returns the module's
		// reply as text; any non-NoError response code is turned into an ATException carrying that
		// code.
		Response res;
		String version = "";
		
		// Send RFID_VERSION
		res = getProtocol().send((byte) 'r', (byte) 'V', null, mTimeout);
		
		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			// The log messages in this method name getRfidVersion, so search for that text when
			// matching log output to this method.
			ATLog.e(TAG, "ERROR. getRfidVersion() - Failed to response [%s]", res.getCode());
			throw new ATException(res.getCode());
		}
			
		// Get Data
		version = BitConvert.toString(res.getData());
		
		ATLog.i(TAG, 6, "INFO. getRfidVersion() - [%s]", version);
		return version;
	}

	/**
	 * Get Continuous Mode
     * 
     * @return
	 */
	public int getContinuousMode() throws ATException {
		// Sends a read with opcode 'c' and converts the whole reply payload to an int through
		// BitConvert.toInteger; the reply is not split or validated further.
		Response res;
		int value = 0;
		
		// Send CONTINOUS_MODE
		res = getProtocol().send((byte) 'r', (byte) 'c', null, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			// This failure path logs under the name setContinuousMode even though it is the
			// getter.
			ATLog.e(TAG, "ERROR. setContinuousMode() - Failed to response [%s]", res.getCode());
			throw new ATException(res.getCode());
		}
		
		// Parsing Data
		value = BitConvert.toInteger(res.getData());
		
		ATLog.i(TAG, 6, "INFO. getContinuousMode() - [%d]", value);
		return value;
	}
	
	/**
	 * Set Continuous Mode
	 * @param value
     * 
     * @throws ATException
	 */
	public void setContinuousMode(int value) throws ATException {
		Response res;
		// The int is encoded by BitConvert.toBytes and written with opcode 'c'; the method returns
		// normally only when the response code is NoError.
		byte[] buff = BitConvert.toBytes(value);
		
		// Send CONTINOUS_MODE
		res = getProtocol().send((byte) 'w', (byte) 'c', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. setContinuousMode(%d) - Failed to response [%s]", value, res.getCode());
			throw new ATException(res.getCode());
		}

		ATLog.i(TAG, 6, "INFO. setContinuousMode(%d)", value);
	}
	
	/**
	 * Get Limit Tag Count
     * 
     * @return
	 */
	public int getLimitTagCount() throws ATException {
		// Sends the 'r','c' read and returns the whole reply as an int through
		// BitConvert.toInteger.
		Response res;
		int value = 0;
		
		// Send CONTINOUS_MODE
		res = getProtocol().send((byte) 'r', (byte) 'c', null, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. getLimitTagCount() - Failed to response [%s]", res.getCode());
			throw new ATException(res.getCode());
		}
		
		// Parsing Data
		value = BitConvert.toInteger(res.getData());
		
		ATLog.i(TAG, 6, "INFO. getLimitTagCount() - [%s]", value);
		return value;
	}
	
	/**
	 * Set Limit Tag Count
	 * @param value
     * 
     * @throws ATException
	 */
	public void setLimitTagCount(int value) throws ATException {
		Response res;
		// Writes the value with the 'w','c' command; success is judged only by the response code.
		byte[] buff = BitConvert.toBytes(value);
		
		// Send CONTINOUS_MODE
		res = getProtocol().send((byte) 'w', (byte) 'c', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. setLimitTagCount(%d) - Failed to response [%s]", value, res.getCode());
			throw new ATException(res.getCode());
		}
		
		ATLog.i(TAG, 6, "INFO. setLimitTagCount(%d)", value);
	}
	
	/**
	 * Get Power Gain
     * 
     * @return
	 */
	public int getPowerGain() throws ATException {
		// Reads opcode 'p' and returns the integer reply; the accepted range for setPowerGain can
		// be queried with getPowerGainRange.
		Response res;
		int value = 0;
		
		// Send RF_POWER
		res = getProtocol().send((byte) 'r', (byte) 'p', null, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. getPowerGain() - Failed to response [%s]", res.getCode());
			throw new ATException(res.getCode());
		}
		
		// Parsing Data
		value = BitConvert.toInteger(res.getData());
		
		ATLog.i(TAG, 6, "INFO. getPowerGain() - [%s]", value);
		return value;
	}
	
	/**
	 * Set Power Gain
	 * @param value
     * 
     * @throws ATException
	 */
	public void setPowerGain(int value) throws ATException {
		// Writes the gain with opcode 'p'; PumpEvent reports gain changes separately through its
		// 'p' event.
		Response res;
		byte[] buff = BitConvert.toBytes(value);
		
		// Send RF_POWER
		res = getProtocol().send((byte) 'w', (byte) 'p', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. setPowerGain(%d) - Failed to response [%s]", value, res.getCode());
			throw new ATException(res.getCode());
		}
		
		ATLog.i(TAG, 6, "INFO. setPowerGain(%d)", value);
	}
	
	/**
	 * Get Power Gain Range
     * 
     * @return
	 */
	public Pair<Integer, Integer> getPowerGainRange() throws ATException {
		// Expects a reply of the form "min,max"; a reply of "0, 300" yields the pair (0, 300)
		// because each field is trimmed before conversion.
		Response res;
		int min = 0;
		int max = 0;
		String[] strs;
		
		// Send RF_POWER_RANGE
		res = getProtocol().send((byte) 'r', (byte) 'a', null, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. getPowerGainRange() - Failed to response [%s]", res.getCode());
			throw new ATException(res.getCode());
		}
		
		// Parsing Data
		try {
			// Any missing second field, non-numeric text or empty reply throws inside this block
			// and is caught below.
			strs = BitConvert.toString(res.getData()).split(",");
			min = StringUtil.toInteger(strs[0].trim());
			max = StringUtil.toInteger(strs[1].trim());
		} catch (Exception ex) {
			ATLog.e(TAG, ex, "ERROR. getPowerGainRange() - Failed to Invalid response data [%s]", ResultCode.InvalidResponse);
			// All parse failures, whatever their cause, reach the caller as ATException with
			// InvalidResponse; the original exception only appears in the log.
			throw new ATException(ResultCode.InvalidResponse);
		}

		ATLog.i(TAG, 6, "INFO. getPowerGainRange() - [%d, %d]", min, max);
		return new Pair<Integer, Integer>(min, max);
	}
	
	/**
	 * Get Operation Time
     * 
     * @return
	 */
	public int getOperationTime() throws ATException {
		// Reads opcode 'i'; the reply is converted as a whole to an int and no unit conversion is
		// applied here.
		Response res;
		int value = 0;
		
		// Send OPERATION_TIME
		res = getProtocol().send((byte) 'r', (byte) 'i', null, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. getOperationTime() - Failed to response [%s]", res.getCode());
			throw new ATException(res.getCode());
		}
		
		// Parsing Data
		value = BitConvert.toInteger(res.getData());
		
		ATLog.i(TAG, 6, "INFO. getOperationTime() - [%s]", value);
		return value;
	}
	
	/**
	 * Set Operation Time
	 * @param value
     * 
     * @throws ATException
	 */
	public void setOperationTime(int value) throws ATException {
		// Writes opcode 'i'; the setter and getter share the same opcode so a value written here
		// is what getOperationTime reads back from the module.
		Response res;
		byte[] buff = BitConvert.toBytes(value);
		
		// Send OPERATION_TIME
		res = getProtocol().send((byte) 'w', (byte) 'i', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. setOperationTime(%d) - Failed to response [%s]", value, res.getCode());
			throw new ATException(res.getCode());
		}
		
		ATLog.i(TAG, 6, "INFO. setOperationTime(%d)", value);
	}
	
	/**
	 * Get Inventory Time
     * 
     * @return
	 */
	public int getInventoryTime() throws ATException {
		// Reads opcode '2' and returns the reply converted to an int.
		Response res;
		int value = 0;
		
		// Send INVENTORY_TIME
		res = getProtocol().send((byte) 'r', (byte) '2', null, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. getInventoryTime() - Failed to response [%s]", res.getCode());
			throw new ATException(res.getCode());
		}
		
		// Parsing Data
		value = BitConvert.toInteger(res.getData());
		
		ATLog.i(TAG, 6, "INFO. getInventoryTime() - [%s]", value);
		return value;
	}
	
	/**
	 * Set Inventory Time
	 * @param value
     * 
     * @throws ATException
	 */
	public void setInventoryTime(int value) throws ATException {
		// Writes opcode '2', pairing with getInventoryTime.
		Response res;
		byte[] buff = BitConvert.toBytes(value);
		
		// Send INVENTORY_TIME
		res = getProtocol().send((byte) 'w', (byte) '2', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. setInventoryTime(%d) - Failed to response [%s]", value, res.getCode());
			throw new ATException(res.getCode());
		}
		
		ATLog.i(TAG, 6, "INFO. setInventoryTime(%d)", value);
	}
	
	/**
	 * Get Idle Time
     * 
     * @return
	 */
	public int getIdleTime() throws ATException {
		// Reads opcode '0' and returns the reply converted to an int.
		Response res;
		int value = 0;
		
		// Send IDLE_TIME
		res = getProtocol().send((byte) 'r', (byte) '0', null, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. getIdleTime() - Failed to response [%s]", res.getCode());
			throw new ATException(res.getCode());
		}
		
		// Parsing Data
		value = BitConvert.toInteger(res.getData());
		
		ATLog.i(TAG, 6, "INFO. getIdleTime() - [%s]", value);
		return value;
	}
	
	/**
	 * Set Idle Time
	 * @param value
     * 
     * @throws ATException
	 */
	public void setIdleTime(int value) throws ATException {
		// Writes opcode '0', pairing with getIdleTime.
		Response res;
		byte[] buff = BitConvert.toBytes(value);
		
		// Send IDLE_TIME
		res = getProtocol().send((byte) 'w', (byte) '0', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. setIdleTime(%d) - Failed to response [%s]", value, res.getCode());
			throw new ATException(res.getCode());
		}
		
		ATLog.i(TAG, 6, "INFO. setIdleTime(%d)", value);
	}
	
	/**
	 * Get Tag Report Time
     * 
     * @return
	 */
	public int getTagReportTime() throws ATException {
		// Reads opcode '1' and returns the reply converted to an int.
		Response res;
		int value = 0;
		
		// Send TAG_REPORT_TIME
		res = getProtocol().send((byte) 'r', (byte) '1', null, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. getTagReportTime() - Failed to response [%s]", res.getCode());
			throw new ATException(res.getCode());
		}
		
		// Parsing Data
		value = BitConvert.toInteger(res.getData());
		
		ATLog.i(TAG, 6, "INFO. getTagReportTime() - [%s]", value);
		return value;
	}
	
	/**
	 * Set Tag Report Time
	 * @param value
     * 
     * @throws ATException
	 */
	public void setTagReportTime(int value) throws ATException {
		// Writes opcode '1', pairing with getTagReportTime.
		Response res;
		byte[] buff = BitConvert.toBytes(value);
		
		// Send TAG_REPORT_TIME
		res = getProtocol().send((byte) 'w', (byte) '1', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. setTagReportTime(%d) - Failed to response [%s]", value, res.getCode());
			throw new ATException(res.getCode());
		}
		
		ATLog.i(TAG, 6, "INFO. setTagReportTime(%d)", value);
	}
	
	/**
	 * Get Access Password
     * 
     * @return
	 */
	public String getAccessPassword() throws ATException {
		// Reads opcode 'w' and returns the reply text as it is, without trimming or format checks.
		Response res;
		String value = null;
		
		// Send PASSWORD
		res = getProtocol().send((byte) 'r', (byte) 'w', null, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. getAccessPassword() - Failed to response [%s]", res.getCode());
			throw new ATException(res.getCode());
		}
		
		// Paring Data
		value = BitConvert.toString(res.getData());
		
		// Neither the getter nor the setter puts the password value into the log.
		ATLog.i(TAG, 6, "INFO. getAccessPassword()");
		return value;
	}
	
	/**
	 * Set Access Password
	 * @param value
     * 
     * @throws ATException
	 */
	public void setAccessPassword(String value) throws ATException {
		Response res;
		// The string is converted by BitConvert and written with 'w','w'; no length or format
		// check is done on this side, and a null value goes straight to BitConvert.
		byte[] buff = BitConvert.toBytes(value);
		
		// Send PASSWORD
		res = getProtocol().send((byte) 'w', (byte) 'w', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. setAccessPassword() - Failed to response [%s]", res.getCode());
			throw new ATException(res.getCode());
		}
		
		ATLog.i(TAG, 6, "INFO. setAccessPassword()");
	}
	
	/**
	 * Get Region
     * 
     * @return
	 */
	public int getRegion() throws ATException {
		// Reads opcode 'g' and returns the module's region number as an int; no mapping to named
		// regions happens here.
		Response res;
		int value = 0;
		
		// Send REGION
		res = getProtocol().send((byte) 'r', (byte) 'g', null, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. getRegion() - Failed to response [%s]", res.getCode());
			throw new ATException(res.getCode());
		}
		
		// Parsing Data
		value = BitConvert.toInteger(res.getData());
		
		ATLog.i(TAG, 6, "INFO. getRegion() - [%s]", value);
		return value;
	}
	
	/**
	 * Set Region
	 * @param value
     * 
     * @throws ATException
	 */
	public void setRegion(int value) throws ATException {
		// Writes opcode 'g' with the region number encoded by BitConvert.
		Response res;
		byte[] buff = BitConvert.toBytes(value);
		
		// Send REGION
		res = getProtocol().send((byte) 'w', (byte) 'g', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. setRegion(%d) - Failed to response [%s]", value, res.getCode());
			throw new ATException(res.getCode());
		}
		
		ATLog.i(TAG, 6, "INFO. setRegion(%d)", value);
	}
	
	/**
	 * Get Session Target
     * 
     * @return
	 */
	public int getSessionTarget() throws ATException {
		// Reads opcode 's'; the log text uses the name getSessionType.
		Response res;
		int value = 0;
		
		// Send SESSION_TARGET
		res = getProtocol().send((byte) 'r', (byte) 's', null, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. getSessionType() - Failed to response [%s]", res.getCode());
			throw new ATException(res.getCode());
		}
		
		// Parsing Data
		value = BitConvert.toInteger(res.getData());
		
		ATLog.i(TAG, 6, "INFO. getSessionType() - [%d]", value);
		return value;
	}
	
	/**
	 * Set Session Target
	 * @param value
     * 
     * @throws ATException
	 */
	public void setSessionTarget(int value) throws ATException {
		// Writes opcode 's'; its log text uses the name setSessionType.
		Response res;
		byte[] buff = BitConvert.toBytes(value);
		
		// Send SESSION_TARGET
		res = getProtocol().send((byte) 'w', (byte) 's', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. setSessionType(%d) - Failed to response [%s]", value, res.getCode());
			throw new ATException(res.getCode());
		}
		
		ATLog.i(TAG, 6, "INFO. setSessionType(%d)", value);
	}
	
	/**
	 * Get Session Flag
     * 
     * @return
	 */
	public int getSessionFalg() throws ATException {
		// Reads opcode 'f' and returns the reply as an int.
		Response res;
		int value = 0;
		
		// Send SESSION_FLAG
		res = getProtocol().send((byte) 'r', (byte) 'f', null, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. getSessionFalg() - Failed to response [%s]", res.getCode());
			throw new ATException(res.getCode());
		}
		
		// Parsing Data
		value = BitConvert.toInteger(res.getData());
		
		ATLog.i(TAG, 6, "INFO. getSessionFalg() - [%d]", value);
		return value;
	}
	
	/**
	 * Set Session Flag
	 * @param value
     * 
     * @throws ATException
	 */
	public void setSessionFlag(int value) throws ATException {
		// Writes opcode 'f', pairing with getSessionFalg.
		Response res;
		byte[] buff = BitConvert.toBytes(value);
		
		// Send SESSION_FLAG
		res = getProtocol().send((byte) 'w', (byte) 'f', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. setSessionFlag(%d) - Failed to response [%s]", value, res.getCode());
			throw new ATException(res.getCode());
		}
		
		ATLog.i(TAG, 6, "INFO. setSessionFlag(%d)", value);
	}

	/**
	 * Get Mask 6c Target
	 * @param index
     * 
     * @return
	 */
	public int getMask6cTarget(int index) throws ATException {
		// Each of the Mask6c getters sends the mask slot index and expects the reply
		// "index,value"; the echoed index must equal the requested one before the value is
		// accepted.
		Response res;
		String[] strs;
		// The index itself is the request payload, encoded by BitConvert.toBytes.
		byte[] buff = BitConvert.toBytes(index);
		int value = 0;
		
		// Send MASK_TARGET
		res = getProtocol().send((byte) 'r', (byte) 'T', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. getMask6cTarget(%d) - Failed to response [%s]", index, res.getCode());
			throw new ATException(res.getCode());
		}

		// Parsing Data
		try {
            // A reply such as "2,4" for index 2 splits into the echoed index "2" and the value
            // "4".
            strs = BitConvert.toString(res.getData()).split(",");
			// A reply for a different slot, for example "1,4" when index 2 was asked for, is
			// rejected rather than returned.
			if (StringUtil.toInteger(strs[0].trim()) != index) {
				ATLog.e(TAG, "ERROR. getMask6cTarget(%d) - Failed to Invalid response Index [%s]", index, ResultCode.InvalidResponseIndex);
				throw new ATException(ResultCode.InvalidResponseIndex);
			}
			
			// The second field is trimmed and converted; extra fields after it are ignored.
			value = StringUtil.toInteger(strs[1].trim());
		} catch (Exception ex) {
			ATLog.e(TAG, ex, "ERROR. getMask6cTarget(%d) - Failed to Invalid response data [%s]", index, ResultCode.InvalidResponse);
			throw new ATException(ResultCode.InvalidResponse);
		}
		

		ATLog.i(TAG, 6, "INFO. getMask6cTarget(%d) - [%d]", index, value);
		return value;
	}

	/**
	 * Set Mask 6c Target
	 * @param index
	 * @param value
     * 
     * @throws ATException
	 */
	public void setMask6cTarget(int index, int value) throws ATException {
		Response res;
		// Setters send index and value together in decimal, for example index 2 and value 4 give
		// "2,4", matching the layout the getter parses.
		byte[] buff = BitConvert.toBytes(String.format(Locale.US, "%d,%d", index, value));
		
		// Send MASK_TARGET
		res = getProtocol().send((byte) 'w', (byte) 'T', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. setMask6cTarget(%d, %d) - Failed to response [%s]", index, value, res.getCode());
			throw new ATException(res.getCode());
		}

		ATLog.i(TAG, 6, "INFO. setMask6cTarget(%d, %d)", index, value);
	}
	
	/**
	 * Get Mask6c Action
	 * @param index
     * 
     * @return
	 */
	public int getMask6cAction(int index) throws ATException {
		// Same request and "index,value" reply handling as getMask6cTarget, with opcode 'A'.
		Response res;
		String[] strs;
		byte[] buff = BitConvert.toBytes(index);
		int value = 0;
		
		// Send MASK_ACTION
		res = getProtocol().send((byte) 'r', (byte) 'A', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. getMask6cAction(%d) - Failed to response [%s]", index, res.getCode());
			throw new ATException(res.getCode());
		}

		// Parsing Data
		try {
            strs = BitConvert.toString(res.getData()).split(",");
			if (StringUtil.toInteger(strs[0].trim()) != index) {
				ATLog.e(TAG, "ERROR. getMask6cAction(%d) - Failed to Invalid response Index [%s]", index, ResultCode.InvalidResponseIndex);
				throw new ATException(ResultCode.InvalidResponseIndex);
			}
			
			value = StringUtil.toInteger(strs[1].trim());
		} catch (Exception ex) {
			ATLog.e(TAG, ex, "ERROR. getMask6cAction(%d) - Failed to Invalid response data [%s]", index, ResultCode.InvalidResponse);
			throw new ATException(ResultCode.InvalidResponse);
		}
		

		ATLog.i(TAG, 6, "INFO. getMask6cAction(%d) - [%d]", index, value);
		return value;
	}

	/**
	 * Set Mask6c Action
	 * @param index
	 * @param value
     * 
     * @throws ATException
	 */
	public void setMask6cAction(int index, int value) throws ATException {
		Response res;
		// Payload "index,value" in decimal, written with opcode 'A'.
		byte[] buff = BitConvert.toBytes(String.format(Locale.US, "%d,%d", index, value));
		
		// Send MASK_ACTION
		res = getProtocol().send((byte) 'w', (byte) 'A', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. setMask6cAction(%d, %d) - Failed to response [%s]", index, value, res.getCode());
			throw new ATException(res.getCode());
		}

		ATLog.i(TAG, 6, "INFO. setMask6cAction(%d, %d)", index, value);
	}

	/**
	 * Get Mask6c Bank
	 * @param index
     * 
     * @return
	 */
	public int getMask6cBank(int index) throws ATException {
		// Same request and reply handling as getMask6cTarget, with opcode 'B'.
		Response res;
		String[] strs;
		byte[] buff = BitConvert.toBytes(index);
		int value = 0;
		
		// Send MASK_BANK
		res = getProtocol().send((byte) 'r', (byte) 'B', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. getMask6cBank(%d) - Failed to response [%s]", index, res.getCode());
			throw new ATException(res.getCode());
		}

		// Parsing Data
		try {
            strs = BitConvert.toString(res.getData()).split(",");
			if (StringUtil.toInteger(strs[0].trim()) != index) {
				ATLog.e(TAG, "ERROR. getMask6cBank(%d) - Failed to Invalid response Index [%s]", index, ResultCode.InvalidResponseIndex);
				throw new ATException(ResultCode.InvalidResponseIndex);
			}
			
			value = StringUtil.toInteger(strs[1].trim());
		} catch (Exception ex) {
			ATLog.e(TAG, ex, "ERROR. getMask6cBank(%d) - Failed to Invalid response data [%s]", index, ResultCode.InvalidResponse);
			throw new ATException(ResultCode.InvalidResponse);
		}
		

		ATLog.i(TAG, 6, "INFO. getMask6cBank(%d) - [%d]", index, value);
		return value;
	}

	/**
	 * Set Mask6c Bank
	 * @param index
	 * @param value
     * 
     * @throws ATException
	 */
	public void setMask6cBank(int index, int value) throws ATException {
		Response res;
		// Payload "index,value" in decimal, written with opcode 'B'.
		byte[] buff = BitConvert.toBytes(String.format(Locale.US, "%d,%d", index, value));
		
		// Send MASK_BANK
		res = getProtocol().send((byte) 'w', (byte) 'B', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. setMask6cBank(%d, %d) - Failed to response [%s]", index, value, res.getCode());
			throw new ATException(res.getCode());
		}

		ATLog.i(TAG, 6, "INFO. setMask6cBank(%d, %d)", index, value);
	}

	/**
	 * Get Mask6c Offset
	 * @param index
     * 
     * @return
	 */
	public int getMask6cOffset(int index) throws ATException {
		// Same request and reply handling as getMask6cTarget, with opcode 'O'.
		Response res;
		String[] strs;
		byte[] buff = BitConvert.toBytes(index);
		int value = 0;
		
		// Send MASK_OFFSET
		res = getProtocol().send((byte) 'r', (byte) 'O', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. getMask6cOffset(%d) - Failed to response [%s]", index, res.getCode());
			throw new ATException(res.getCode());
		}

		// Parsing Data
		try {
            strs = BitConvert.toString(res.getData()).split(",");
			if (StringUtil.toInteger(strs[0].trim()) != index) {
				ATLog.e(TAG, "ERROR. getMask6cOffset(%d) - Failed to Invalid response Index [%s]", index, ResultCode.InvalidResponseIndex);
				throw new ATException(ResultCode.InvalidResponseIndex);
			}
			
			value = StringUtil.toInteger(strs[1].trim());
		} catch (Exception ex) {
			ATLog.e(TAG, ex, "ERROR. getMask6cOffset(%d) - Failed to Invalid response data [%s]", index, ResultCode.InvalidResponse);
			throw new ATException(ResultCode.InvalidResponse);
		}
		

		ATLog.i(TAG, 6, "INFO. getMask6cOffset(%d) - [%s]", index, value);
		return value;
	}

	/**
	 * Set Mask6c Offset
	 * @param index
	 * @param value
     * 
     * @throws ATException
	 */
	public void setMask6cOffset(int index, int value) throws ATException {
		Response res;
		// Payload "index,value" in decimal, written with opcode 'O'.
		byte[] buff = BitConvert.toBytes(String.format(Locale.US, "%d,%d", index, value));
		
		// Send MASK_OFFSET
		res = getProtocol().send((byte) 'w', (byte) 'O', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. setMask6cOffset(%d, %d) - Failed to response [%s]", index, value, res.getCode());
			throw new ATException(res.getCode());
		}

		ATLog.i(TAG, 6, "INFO. setMask6cOffset(%d, %d)", index, value);
	}
	
	/**
	 * Get Mask 6c Pattern
	 * @param index
     * 
     * @return
	 */
	public Pair<String, Integer> getMask6cPattern(int index) throws ATException {
		// Expects a three-field reply "index,pattern,bitLength"; for example "0,3000,16" for index
		// 0 gives the pair ("3000", 16).
		Response res;
		String[] strs;
		byte[] buff = BitConvert.toBytes(index);
		String pattern = "";
		int bitLength = 0;
		
		// Send MASK_PATTERN
		res = getProtocol().send((byte) 'r', (byte) 'M', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. getMask6cPattern(%d) - Failed to response [%s]", index, res.getCode());
			throw new ATException(res.getCode());
		}

		// Parsing Data
		try {
            // Unlike the other Mask6c getters this needs a third field, so a two-field reply fails
            // with an index error and ends as InvalidResponse.
            strs = BitConvert.toString(res.getData()).split(",");
			if (StringUtil.toInteger(strs[0].trim()) != index) {
				ATLog.e(TAG, "ERROR. getMask6cPattern(%d) - Failed to Invalid response Index [%s]", index, ResultCode.InvalidResponseIndex);
				throw new ATException(ResultCode.InvalidResponseIndex);
			}
			
			// The pattern is kept as text and only trimmed; it is not checked against the bit
			// length.
			pattern = strs[1].trim();
			bitLength = StringUtil.toInteger(strs[2].trim());
		} catch (Exception ex) {
			ATLog.e(TAG, ex, "ERROR. getMask6cPattern(%d) - Failed to Invalid response data [%s]", index, ResultCode.InvalidResponse);
			throw new ATException(ResultCode.InvalidResponse);
		}
		
		ATLog.i(TAG, 6, "INFO. getMask6cPattern(%d) - [%s]", index, new Pair<String, Integer>(pattern, bitLength));
		// The pair is built twice, once for the log and once for the caller; the two are equal in
		// content.
		return new Pair<String, Integer>(pattern, bitLength);
	}

	/**
	 * Set Mask 6c Pattern
	 * @param index
	 * @param pattern
	 * @param bitLength
     * 
     * @throws ATException
	 */
	public void setMask6cPattern(int index, String pattern, int bitLength) throws ATException {
		Response res;
		// Payload "index,pattern,bitLength", for example "0,3000,16"; the pattern is inserted as
		// given, so a pattern containing a comma would add fields to the message.
		byte[] buff = BitConvert.toBytes(String.format(Locale.US, "%d,%s,%d", index, pattern, bitLength));
		
		// Send MASK_PATTERN
		res = getProtocol().send((byte) 'w', (byte) 'M', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. setMask6cPattern(%d, [%s], %d) - Failed to response [%s]", index, pattern, bitLength, res.getCode());
			throw new ATException(res.getCode());
		}
		
		ATLog.i(TAG, 6, "INFO. setMask6cPattern(%d, [%s], %d)", index, pattern, bitLength);
	}
	
	/**
	 * Get Mask6c Used
	 * @param index
     * 
     * @return
	 */
	public int getMask6cUsed(int index) throws ATException {
		// Same request and "index,value" reply handling as getMask6cTarget, with opcode 'E'.
		Response res;
		String[] strs;
		byte[] buff = BitConvert.toBytes(index);
		int value = 0;
		
		// Send MASK_USED
		res = getProtocol().send((byte) 'r', (byte) 'E', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. getMask6cUsed(%d) - Failed to response [%s]", index, res.getCode());
			throw new ATException(res.getCode());
		}

		// Parsing Data
		try {
            strs = BitConvert.toString(res.getData()).split(",");
			if (StringUtil.toInteger(strs[0].trim()) != index) {
				ATLog.e(TAG, "ERROR. getMask6cUsed(%d) - Failed to Invalid response Index [%s]", index, ResultCode.InvalidResponseIndex);
				throw new ATException(ResultCode.InvalidResponseIndex);
			}
			
			value = StringUtil.toInteger(strs[1].trim());
		} catch (Exception ex) {
			ATLog.e(TAG, ex, "ERROR. getMask6cUsed(%d) - Failed to Invalid response data [%s]", index, ResultCode.InvalidResponse);
			throw new ATException(ResultCode.InvalidResponse);
		}
		

		ATLog.i(TAG, 6, "INFO. getMask6cUsed(%d) - [%d]", index, value);
		return value;
	}

	/**
	 * Set Mask6c Used
	 * @param index
	 * @param value
     * 
     * @throws ATException
	 */
	public void setMask6cUsed(int index, int value) throws ATException {
		Response res;
		// Payload "index,value" in decimal, written with opcode 'E'.
		byte[] buff = BitConvert.toBytes(String.format(Locale.US, "%d,%d", index, value));
		
		// Send MASK_USED
		res = getProtocol().send((byte) 'w', (byte) 'E', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. setMask6cUsed(%d, %d) - Failed to response [%s]", index, value, res.getCode());
			throw new ATException(res.getCode());
		}

		ATLog.i(TAG, 6, "INFO. setMask6cUsed(%d, %d)", index, value);
	}
	
	/**
	 * Get Select Flag
     * 
     * @return
	 */
	public int getSelectFalg() throws ATException {
		// Reads opcode 'U' and returns the reply as an int.
		Response res;
		int value = 0;
		
		// Send SELECT_FLAG
		res = getProtocol().send((byte) 'r', (byte) 'U', null, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. getSelectFalg() - Failed to response [%s]", res.getCode());
			throw new ATException(res.getCode());
		}
		
		// Parsing Data
		value = BitConvert.toInteger(res.getData());
		
		ATLog.i(TAG, 6, "INFO. getSelectFalg() - [%d]", value);
		return value;
	}
	
	/**
	 * Set Select Flag
	 * @param value
     * 
     * @throws ATException
	 */
	public void setSelectFlag(int value) throws ATException {
		// Writes opcode 'U', pairing with getSelectFalg.
		Response res;
		byte[] buff = BitConvert.toBytes(value);
		
		// Send SELECT_FLAG
		res = getProtocol().send((byte) 'w', (byte) 'U', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. setSelectFlag(%d) - Failed to response [%s]", value, res.getCode());
			throw new ATException(res.getCode());
		}
		
		ATLog.i(TAG, 6, "INFO. setSelectFlag(%d)", value);
	}
	
	/**
	 * Get Report Mode
     * 
     * @return
	 */
	public int getReportMode() throws ATException {
		// Reads opcode 'm' and returns the reply as an int.
		Response res;
		int value = 0;
		
		// Send REPORT_MODE
		res = getProtocol().send((byte) 'r', (byte) 'm', null, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. getReportMode() - Failed to response [%s]", res.getCode());
			throw new ATException(res.getCode());
		}
		
		// Parsing Data
		value = BitConvert.toInteger(res.getData());
		
		ATLog.i(TAG, 6, "INFO. getReportMode() - [%d]", value);
		return value;
	}
	
	/**
	 * Set Report Mode
	 * @param value
     * 
     * @throws ATException
	 */
	public void setReportMode(int value) throws ATException {
		// Writes opcode 'm', pairing with getReportMode.
		Response res;
		byte[] buff = BitConvert.toBytes(value);
		
		// Send REPORT_MODE
		res = getProtocol().send((byte) 'w', (byte) 'm', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. setReportMode(%d) - Failed to response [%s]", value, res.getCode());
			throw new ATException(res.getCode());
		}
		
		ATLog.i(TAG, 6, "INFO. setReportMode(%d)", value);
	}
	
	/**
	 * Get Algorithm
     * 
     * @return
	 */
	public int getAlgorithm() throws ATException {
		// Reads opcode 'G' and returns the reply as an int.
		Response res;
		int value = 0;
		
		// Send ALGORITHM
		res = getProtocol().send((byte) 'r', (byte) 'G', null, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. getAlgorithm() - Failed to response [%s]", res.getCode());
			throw new ATException(res.getCode());
		}
		
		// Parsing Data
		value = BitConvert.toInteger(res.getData());
		
		ATLog.i(TAG, 6, "INFO. getAlgorithm() - [%d]", value);
		return value;
	}
	
	/**
	 * Set Algorithm
	 * @param value
     * 
     * @throws ATException
	 */
	public void setAlgorithm(int value) throws ATException {
		// Writes opcode 'G', pairing with getAlgorithm.
		Response res;
		byte[] buff = BitConvert.toBytes(value);
		
		// Send ALGORITHM
		res = getProtocol().send((byte) 'w', (byte) 'G', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. setAlgorithm(%d) - Failed to response [%s]", value, res.getCode());
			throw new ATException(res.getCode());
		}
		
		ATLog.i(TAG, 6, "INFO. setAlgorithm(%d)", value);
	}
	
	/**
	 * Get Start Q
     * 
     * @return
	 */
	public int getStartQ() throws ATException {
		// Reads opcode 'Q'; the Q getters and setters here do not check start, minimum and maximum
		// against each other.
		Response res;
		int value = 0;
		
		// Send START_Q
		res = getProtocol().send((byte) 'r', (byte) 'Q', null, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. getStartQ() - Failed to response [%s]", res.getCode());
			throw new ATException(res.getCode());
		}
		
		// Parsing Data
		value = BitConvert.toInteger(res.getData());
		
		ATLog.i(TAG, 6, "INFO. getStartQ() - [%d]", value);
		return value;
	}
	
	/**
	 * Set Start Q
	 * @param value
     * 
     * @throws ATException
	 */
	public void setStartQ(int value) throws ATException {
		// Writes opcode 'Q'; any ordering rule between start, min and max Q is left to the module,
		// which signals a breach only through the response code.
		Response res;
		byte[] buff = BitConvert.toBytes(value);
		
		// Send START_Q
		res = getProtocol().send((byte) 'w', (byte) 'Q', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. setStartQ(%d) - Failed to response [%s]", value, res.getCode());
			throw new ATException(res.getCode());
		}
		
		ATLog.i(TAG, 6, "INFO. setStartQ(%d)", value);
	}
	
	/**
	 * Get Min Q
     * 
     * @return
	 */
	public int getMinQ() throws ATException {
		// Reads opcode 'N' and returns the reply as an int.
		Response res;
		int value = 0;
		
		// Send MIN_Q
		res = getProtocol().send((byte) 'r', (byte) 'N', null, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. getMinQ() - Failed to response [%s]", res.getCode());
			throw new ATException(res.getCode());
		}
		
		// Parsing Data
		value = BitConvert.toInteger(res.getData());
		
		ATLog.i(TAG, 6, "INFO. getMinQ() - [%d]", value);
		return value;
	}
	
	/**
	 * Set Min Q
	 * @param value
     * 
     * @throws ATException
	 */
	public void setMinQ(int value) throws ATException {
		// Writes opcode 'N', pairing with getMinQ.
		Response res;
		byte[] buff = BitConvert.toBytes(value);
		
		// Send MIN_Q
		res = getProtocol().send((byte) 'w', (byte) 'N', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. setMinQ(%d) - Failed to response [%s]", value, res.getCode());
			throw new ATException(res.getCode());
		}
		
		ATLog.i(TAG, 6, "INFO. setMinQ(%d)", value);
	}
	
	/**
	 * Get Max Q
     * 
     * @return
	 */
	public int getMaxQ() throws ATException {
		// Reads opcode 'X' and returns the reply as an int.
		Response res;
		int value = 0;
		
		// Send MAX_Q
		res = getProtocol().send((byte) 'r', (byte) 'X', null, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. getMaxQ() - Failed to response [%s]", res.getCode());
			throw new ATException(res.getCode());
		}
		
		// Parsing Data
		value = BitConvert.toInteger(res.getData());
		
		ATLog.i(TAG, 6, "INFO. getMaxQ() - [%d]", value);
		return value;
	}
	
	/**
	 * Set Max Q
	 * @param value
     * 
     * @throws ATException
	 */
	public void setMaxQ(int value) throws ATException {
		// Writes opcode 'X', pairing with getMaxQ.
		Response res;
		byte[] buff = BitConvert.toBytes(value);
		
		// Send MAX_Q
		res = getProtocol().send((byte) 'w', (byte) 'X', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. setMaxQ(%d) - Failed to response [%s]", value, res.getCode());
			throw new ATException(res.getCode());
		}
		
		ATLog.i(TAG, 6, "INFO. setMaxQ(%d)", value);
	}
	
	/**
	 * Clear Epc Mask
     * 
     * @throws ATException
	 */
	public void clearEpcMask() throws ATException {
		Response res;
		// Clearing and saving share the 'w','d' command and differ only in the boolean payload:
		// false here, true in saveEpcMask.
		byte[] buff = BitConvert.toBytes(false);
		
		// Send SAVE_EPC_MASK
		res = getProtocol().send((byte) 'w', (byte) 'd', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. clearEpcMask() - Failed to response [%s]", res.getCode());
			throw new ATException(res.getCode());
		}
		
		ATLog.i(TAG, 6, "INFO. clearEpcMask()");
	}
	
	/**
	 * Save Epc Mask
     * 
     * @throws ATException
	 */
	public void saveEpcMask() throws ATException {
		Response res;
		// Same command as clearEpcMask with a true payload.
		byte[] buff = BitConvert.toBytes(true);
		
		// Send SAVE_EPC_MASK
		res = getProtocol().send((byte) 'w', (byte) 'd', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. saveEpcMask() - Failed to response [%s]", res.getCode());
			throw new ATException(res.getCode());
		}
		
		ATLog.i(TAG, 6, "INFO. saveEpcMask()");
	}
	
	/**
	 * Get Epc Mask Count
     * 
     * @return
	 */
	public int getEpcMaskCount() throws ATException {
		// Reads opcode 'D'; the count is the number of entries that can be fetched one by one with
		// getEpcMask.
		Response res;
		int value = 0;
		
		// Send EPC_MASK_COUNT
		res = getProtocol().send((byte) 'r', (byte) 'D', null, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. getEpcMaskCount() - Failed to response [%s]", res.getCode());
			throw new ATException(res.getCode());
		}
		
		// Parsing Data
		value = BitConvert.toInteger(res.getData());
		
		ATLog.i(TAG, 6, "INFO. getEpcMaskCount() - [%d]", value);
		return value;
	}
	
	/**
	 * Get Epc Mask Match Mode
     * 
     * @return
	 */
	public int getEpcMaskMatchMode() throws ATException {
		// Reads opcode 'u' and returns the reply as an int.
		Response res;
		int value = 0;
		
		// Send EPC_MASK_MATCH
		res = getProtocol().send((byte) 'r', (byte) 'u', null, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. getEpcMaskMatchMode() - Failed to response [%s]", res.getCode());
			throw new ATException(res.getCode());
		}
		
		// Parsing Data
		value = BitConvert.toInteger(res.getData());
		
		ATLog.i(TAG, 6, "INFO. getEpcMaskMatchMode() - [%d]", value);
		return value;
	}
	
	/**
	 * Set Epc Mask Match Mode
	 * @param value
     * 
     * @throws ATException
	 */
	public void setEpcMaskMatchMode(int value) throws ATException {
		// Writes opcode 'u', pairing with getEpcMaskMatchMode.
		Response res;
		byte[] buff = BitConvert.toBytes(value);
		
		// Send EPC_MASK_MATCH
		res = getProtocol().send((byte) 'w', (byte) 'u', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. setEpcMaskMatchMode(%d) - Failed to response [%s]", value, res.getCode());
			throw new ATException(res.getCode());
		}
		
		ATLog.i(TAG, 6, "INFO. setEpcMaskMatchMode(%d)", value);
	}
	
	/**
	 * Add Epc Mask
	 * @param offset
	 * @param bitLength
	 * @param pattern
     * 
     * @throws ATException
	 */
	public void addEpcMask(int offset, int bitLength, String pattern) throws ATException {
		Response res;
		// Payload "offset,bitLength,pattern" in decimal with the pattern as given, for example
		// "32,16,3000", written with opcode 'D'.
		byte[] buff = BitConvert.toBytes(String.format(Locale.US, "%d,%d,%s", offset, bitLength, pattern));
		
		// Send EPC_MASK
		res = getProtocol().send((byte) 'w', (byte) 'D', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. addEpcMask(%d, %d, [%s]) - Failed to response [%s]", offset, bitLength, pattern, res.getCode());
			throw new ATException(res.getCode());
		}

		ATLog.i(TAG, 6, "INFO. addEpcMask(%d, %d, [%s])", offset, bitLength, pattern);
	}
	
	/**
	 * Get Epc Mask
	 * @param index
     * 
     * @return
	 */
	public ArrayList<Object> getEpcMask(int index) throws ATException {
		// Returns a three-element list in a fixed order: Integer offset, Integer bit length,
		// String pattern, the same order addEpcMask sends them in.
		Response res;
		byte[] buff = BitConvert.toBytes(index);
		int offset = 0;
		int bitLength = 0;
		String pattern = "";
		String[] strs;
		int position = 0;
		ArrayList<Object> data = null;
		
		// Send EPC_MASK
		res = getProtocol().send((byte) 'r', (byte) 'd', buff, mTimeout);
		
		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. getEpcMask(%d) - Failed to response [%s]", index, res.getCode());
			throw new ATException(res.getCode());
		}

		// Parsing Data
		try {
			// The reply is expected as "offset,bitLength,pattern", possibly preceded by a comma.
			String val = BitConvert.toString(res.getData());
			
			// A leading comma would otherwise make the first field empty and shift every field by
			// one; stripping it lets ",32,16,3000" parse the same as "32,16,3000". An empty reply
			// fails here at charAt(0) and ends as InvalidResponse.
			if (val.charAt(0) == ',') {
				val = val.substring(1);
			}
			
			// Fields beyond the third are ignored; fewer than three make the index access below
			// throw.
			strs = val.split(",");
			
			// position advances past each field in turn, so the three reads take fields 0, 1 and
			// 2.
			offset = StringUtil.toInteger(strs[position++].trim());
			bitLength = StringUtil.toInteger(strs[position++].trim());
			pattern = strs[position++].trim();
			
			// The list is created only after all three fields have parsed, so the caller never
			// receives a partly filled list.
			data = new ArrayList<Object>();
			data.add(new Integer(offset));
			data.add(new Integer(bitLength));
			data.add(pattern);
		} catch (Exception ex) {
			ATLog.e(TAG, ex, "ERROR. getEpcMask(%d) - Failed to Invalid response data [%s]", index, ResultCode.InvalidResponse);
			throw new ATException(ResultCode.InvalidResponse);
		}
		
		// data is non-null here because any failure above has already thrown.
		ATLog.i(TAG, 6, "INFO. getEpcMask(%d) - [%d, %d, [%s]]", index, (Integer)data.get(0), (Integer)data.get(1), (String)data.get(2));
		return data;
	}
	
	/**
	 * Get Report Rssi
     * 
     * @return
	 */
	public int getReportRssi() throws ATException {
		// Besides returning the module's setting, this refreshes mIsReportRssi so that PumpEvent
		// parses tag messages to match it.
		Response res;
		int value = 0;
		
		res = getProtocol().send((byte) 'r', (byte) '8', null, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. getReportRssi() - Failed to response [%s]", res.getCode());
			throw new ATException(res.getCode());
		}
		
		// Parsing Data
		value = BitConvert.toInteger(res.getData());
		// Any positive value enables RSSI parsing in PumpEvent; zero or a negative value disables
		// it.
		mIsReportRssi = (value > 0) ? true : false;
		
		ATLog.i(TAG, 6, "INFO. getReportRssi() - [%d]", value);
		return value;
	}
	
	/**
	 * Set Report Rssi
	 * @param value
     * 
     * @throws ATException
	 */
	public void setReportRssi(int value) throws ATException {
		Response res;
		byte[] buff = BitConvert.toBytes(value);
		
		// Send INVENTORY_RSSI
		res = getProtocol().send((byte) 'w', (byte) '8', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. setReportRssi(%d) - Failed to response [%s]", value, res.getCode());
			throw new ATException(res.getCode());
		}
		
		// Updated only after the module accepts the write, so a failed write leaves the previous
		// parsing mode in place.
		mIsReportRssi = (value > 0) ? true : false;
		
		ATLog.i(TAG, 6, "INFO. setReportRssi(%d)", value);
	}
	
	/**
	 * Get Frequency Hopping Table
     * 
     * @return
	 */
	public long getFreqTable() throws ATException {
		// Reads opcode 'L'; the reply is converted with 16 passed as the base argument of
		// BitConvert.toLong, unlike the int getters.
		Response res;
		long value = 0;
		
		// Send ENABLE_FREQUENCY
		res = getProtocol().send((byte) 'r', (byte) 'L', null, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. getFreqTable() - Failed to response [%s]", res.getCode());
			throw new ATException(res.getCode());
		}
		
		// Parsing Data
		value = BitConvert.toLong(res.getData(), 16);

		// Logged as 0x followed by at least 13 uppercase hex digits, the same layout setFreqTable
		// sends.
		ATLog.i(TAG, 6, "INFO. getFreqTable() - [0x%013X]", value);
		return value;
	}
	
	/**
	 * Set Frequency Hopping Table
	 * @param value
     * 
     * @throws ATException
	 */
	public void setFreqTable(long value) throws ATException {
		Response res;
		// The table is sent as text, "0x" plus the value as at least 13 uppercase zero-filled hex
		// digits; 0x1F becomes "0x000000000001F".
		byte[] buff = BitConvert.toBytes(String.format(Locale.US, "0x%013X", value));
		
		// Send ENABLE_FREQUENCY
		res = getProtocol().send((byte) 'w', (byte) 'L', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. setFreqTable(0x%013X) - Failed to response [%s]", value, res.getCode());
			throw new ATException(res.getCode());
		}

		ATLog.i(TAG, 6, "INFO. setFreqTable(0x%013X)", value);
	}
	
	/**
	 * Get Frequency Hopping Table Mask
     * 
     * @return
	 */
	public long getFreqTableMask() throws ATException {
		// Read-only counterpart of getFreqTable with opcode '9'; the reply is converted with 16 as
		// the base argument, and no setter for it exists in this class.
		Response res;
		long value = 0;
		
		// Send FREQUENCY_MASK
		res = getProtocol().send((byte) 'r', (byte) '9', null, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. getFreqTableMask() - Failed to response [%s]", res.getCode());
			throw new ATException(res.getCode());
		}
		
		// Parsing Data
		value = BitConvert.toLong(res.getData(), 16);

		ATLog.i(TAG, 6, "INFO. getFreqTableMask() - [0x%013X]", value);
		return value;
	}
	
	/**
	 * Get Frequency Faction
	 * @param index
     * 
     * @return
	 */
	public int getFreqValue(int index) throws ATException {
		Response res;
		byte[] buff = BitConvert.toBytes(index);
		// The index is the request payload; the reply is converted with 16 as the base argument of
		// BitConvert.toInteger.
		int value = 0;
		
		// Send FREQUENCY_FACTION
		res = getProtocol().send((byte) 'r', (byte) 'F', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. getFreqValue(%d) - Failed to response [%s]", index, res.getCode());
			throw new ATException(res.getCode());
		}
		
		// Parsing Data
		value = BitConvert.toInteger(res.getData(), 16);

		ATLog.i(TAG, 6, "INFO. getFreqValue(%d) - [%d]", index, value);
		return value;
	}
	
	/**
	 * Get TID Read Length
     * 
     * @return
	 */
	public int getTidReadLength() throws ATException {
		// Sends the 'r','p' read and returns the reply converted to an int.
		Response res;
		int value = 0;

		res = getProtocol().send((byte) 'r', (byte) 'p', null, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. getTidReadLength() - Failed to response [%s]", res.getCode());
			throw new ATException(res.getCode());
		}
		
		// Parsing Data
		value = BitConvert.toInteger(res.getData());
		
		ATLog.i(TAG, 6, "INFO. getTidReadLength() - [%d]", value);
		return value;
	}
	
	/**
	 * Set Tid Read Length
	 * @param value
     * 
     * @throws ATException
	 */
	public void setTidReadLength(int value) throws ATException {
		Response res;
		// Writes the value with the 'w','p' command.
		byte[] buff = BitConvert.toBytes(value);
		
		// Send TID_READ
		res = getProtocol().send((byte) 'w', (byte) 'p', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. setTidReadLength(%d) - Failed to response [%s]", value, res.getCode());
			throw new ATException(res.getCode());
		}
		
		ATLog.i(TAG, 6, "INFO. setTidReadLength(%d)", value);
	}

	/**
	 * Get Current Link Profile
     * 
     * @return
	 */
	public int getCurrentLinkProfile() throws ATException {
		// Reads opcode '4' and returns the reply as an int.
		Response res;
		int value = 0;
		
		res = getProtocol().send((byte) 'r', (byte) '4', null, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. getCurrentLinkProfile() - Failed to response [%s]", res.getCode());
			throw new ATException(res.getCode());
		}
		
		// Parsing Data
		value = BitConvert.toInteger(res.getData());
		
		ATLog.i(TAG, 6, "INFO. getCurrentLinkProfile() - [%d]", value);
		return value;
	}
	
	/**
	 * Set Current Link Profile
	 * @param value
     * 
     * @throws ATException
	 */
	public void setCurrentLinkProfile(int value) throws ATException {
		Response res;
		// Writes opcode '4', pairing with getCurrentLinkProfile.
		byte[] buff = BitConvert.toBytes(value);
		
		// Send CURRENT_PROFILE
		res = getProtocol().send((byte) 'w', (byte) '4', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. setCurrentLinkProfile(%d) - Failed to response [%s]", value, res.getCode());
			throw new ATException(res.getCode());
		}
		
		ATLog.i(TAG, 6, "INFO. setCurrentLinkProfile(%d)", value);
	}
	
	/**
	 * Get Default Link Profile
     * 
     * @return
	 */
	public int getDefaultLinkProfile() throws ATException {
		// Reads opcode '5' and returns the reply as an int.
		Response res;
		int value = 0;
		
		res = getProtocol().send((byte) 'r', (byte) '5', null, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. getDefaultLinkProfile() - Failed to response [%s]", res.getCode());
			throw new ATException(res.getCode());
		}
		
		// Parsing Data
		value = BitConvert.toInteger(res.getData());
		
		ATLog.i(TAG, 6, "INFO. getDefaultLinkProfile() - [%d]", value);
		return value;
	}
	
	/**
	 * Set Default Link Profile
	 * @param value
     * 
     * @throws ATException
	 */
	public void setDefaultLinkProfile(int value) throws ATException {
		Response res;
		// Writes opcode '5', pairing with getDefaultLinkProfile.
		byte[] buff = BitConvert.toBytes(value);
		
		// Send DEFAULT_PROFILE
		res = getProtocol().send((byte) 'w', (byte) '5', buff, mTimeout);

		// Check Response
		if (res.getCode() != ResultCode.NoError) {
			ATLog.e(TAG, "ERROR. setDefaultLinkProfile(%d) - Failed to response [%s]", value, res.getCode());
			throw new ATException(res.getCode());
		}
		
		ATLog.i(TAG, 6, "INFO. setDefaultLinkProfile(%d)", value);
	}
	
	/**
	 * Entry point for unsolicited module messages: eventCode selects the layout and data holds the
	 * comma-separated text. Codes other than 'A', 'F', 'T' and 'p' fall through the switch with no
	 * callback and are only logged.
	 */
	@ Override
	public void PumpEvent(int eventCode, byte[] data) {
		String epc = "";
		String tid = "";
		// Stays null unless RSSI fields are parsed, so listeners receive a null extra parameter
		// when RSSI reporting is off.
		TagExtParam tag = null;
		int rssi = 0;
		int apd = 0;
		int fac = 0;
		// The payload is decoded as UTF-8 text before any field splitting.
		String msg = new String(data, Charset.forName("UTF-8"));
		String[] strs = null;
		int index = 0;
		ResultCode code = ResultCode.NoError;
		// Defaults used when the 'A' message is too short to carry a result or action field.
		ActionType action = ActionType.Stop;
	
		switch (eventCode) {
		// An access result such as "0,r,3000ABCD,E200,1234" with RSSI off gives code from hex "0",
		// action from 'r', EPC "3000ABCD" and data "E2001234". Each optional field is read only
		// when enough fields exist.
		case 'A' :
		{
			/*
			 * Message (Result / Action / EPC / RSSI / Phase / FAC / Data)
			 */
			strs = msg.split(",");
			if (strs.length > 0) {
				// The result field is parsed as hex before the ResultCode lookup, so "10" maps to
				// code 16.
				code = ResultCode.valueOf(StringUtil.toInteger(strs[index++], 16));
			}
			if (strs.length > 1) {
				// Only the first character of the action field is used.
				action = ActionType.valueOf(strs[index++].charAt(0));
			}
			if (strs.length > 2) {
				epc = strs[index++];
			}
			
			// When enabled, RSSI and phase are read right after the EPC without a length check, so
			// the message must carry them.
			if(mIsReportRssi) {
				rssi = StringUtil.toShort(strs[index++], 16);
				apd = StringUtil.toShort(strs[index++], 16);
				
				// Check FAC
				if (mReader.getDeviceType() == DeviceType.ATS100 && mReader.getVersionHexa() >= 0x010005) {
					// FAC is a third extra field present only on ATS100 readers at version
					// 0x010005 or later; on other readers the next field is left for the data.
					fac = StringUtil.toInteger(strs[index++], 16);
					tag = new TagExtParam(rssi, apd, fac);
				} else {
					// Other readers carry only RSSI and phase, so TagExtParam is built from two
					// values.
					tag = new TagExtParam(rssi, apd);
				}
			}
			
			// All remaining fields are concatenated with no separator, so "E200" and "1234" become
			// "E2001234"; if none remain the data stays empty.
			while (index < strs.length) {
				tid += strs[index++];
			}
			
			// Event 
			if (mListener != null) {
				// The EPC and the joined data are delivered separately; tag is null when RSSI
				// reporting is off.
				mListener.onAccessResult(code, action, epc, tid, tag);
			}
			break;	
		}
		// Inventory results ('F') and tag reports ('T') share one layout: tag text first, then
		// optional RSSI, phase and FAC.
		case 'F' :
		case 'T' :
		{
            /*
			 *  Message (Tag / RSSI / Phase / FAC)
			 */
			strs = msg.split(",");
			// An empty message split still yields one field, so the tag text is read whenever the
			// payload is non-empty.
			if (strs.length > 0) {
				epc = strs[index++];
				
				// Older RFBlaster / RFPrisma firmware appends 4 extra characters to the tag
				if ((mReader.getDeviceType() == DeviceType.RFBlaster || mReader.getDeviceType() == DeviceType.RFPrisma)
						&& mReader.getVersionHexa() <= 0x020205 && epc.length() > 4) {
					
					// On the listed devices at version 0x020205 or earlier, "3000ABCD1234" is
					// reported as "3000ABCD"; tag text of four characters or fewer is kept whole.
					tid = epc.substring(0, epc.length() - 4);
				} else {
					// For every other reader, version, or short tag text the value is passed on
					// unchanged.
					tid = epc;
				}
			}

			// This needs more than two fields and the RSSI flag. FAC is consumed when it is sent,
			// but it reaches TagExtParam only for the device type and version checked below.
			if (strs.length > 2 && mIsReportRssi) {
				// Needs at least three fields so that phase can follow RSSI, for example
				// "3000ABCD,FFC0,0010".
				rssi = StringUtil.toShort(strs[index++], 16);
				apd = StringUtil.toShort(strs[index++], 16);
				// FAC is taken only when a fourth field exists, otherwise it stays 0; either way
				// it is consumed before the device check.
				fac = strs.length > index ? StringUtil.toInteger(strs[index++], 16) : 0;
				
				// The version threshold matches the one in the 'A' branch, so both events build
				// TagExtParam the same way for a given reader.
				if (mReader.getDeviceType() == DeviceType.ATS100 && mReader.getVersionHexa() >= 0x010005) {
					tag = new TagExtParam(rssi, apd, fac);
				} else {
					tag = new TagExtParam(rssi, apd);
				}
			}

			// Event Handler
			if (mListener != null) {
				// The callback gets the possibly shortened tag text; the untrimmed epc value is
				// not passed on.
				mListener.onReadTag(tid, tag);
			}
			break;
		}
		// Power-gain change notices carry only a number; the payload is converted as a whole
		// integer.
		case 'p' :
		{
			int powerGain = StringUtil.toInteger(msg);

			if (mListener != null) {
				// The second callback argument is always null here.
				mListener.onPowerGainChanged(powerGain, null);
			}
			break;
		}
		}
		
		// Runs after every event, handled or not; the check avoids building the hex dump of the
		// raw bytes when level 6 logging is off.
		if (ATLog.isLogging(6)) {
			ATLog.i(TAG, 6, "INFO. PumpEvent([%c], [%s])", eventCode, HexaUtil.toString(data));
		}
	}
}
