/*
 * Keeps an ordered list of 1D scanner parameter name/value pairs and converts it to and from a
 * flat byte stream. Each entry is encoded as the name's command bytes followed by exactly one
 * value byte. The form of that byte depends on which group the name falls in: a raw 0-255 integer,
 * a 1/0 flag, or the code of a typed enum. getBytes walks the list in insertion order to build
 * that stream, and parseParams scans a received stream back into a new list using the same
 * grouping. Every instance method is synchronized on the list object, while parseParams is static
 * and only touches the list it creates.
 */
package com.ellevio.lib.module.barcode.ssi.param;

import com.ellevio.lib.diagnostics.ATException;
import com.ellevio.lib.module.barcode.ssi.type.BooklandISBNFormat;
import com.ellevio.lib.module.barcode.ssi.type.CodabarStartStopCharactersDetection;
import com.ellevio.lib.module.barcode.ssi.type.Code11CheckDigitVerification;
import com.ellevio.lib.module.barcode.ssi.type.CouponReport;
import com.ellevio.lib.module.barcode.ssi.type.DecodeUpcEanJanSupplementals;
import com.ellevio.lib.module.barcode.ssi.type.GS1DataBarLimitedSecurityLevel;
import com.ellevio.lib.module.barcode.ssi.type.I2of5CheckDigitVerification;
import com.ellevio.lib.module.barcode.ssi.type.ISBTConcatenation;
import com.ellevio.lib.module.barcode.ssi.type.LinearSecurityLevel;
import com.ellevio.lib.module.barcode.ssi.type.MSICheckDigitAlgorithm;
import com.ellevio.lib.module.barcode.ssi.type.MSICheckDigits;
import com.ellevio.lib.module.barcode.ssi.type.Preamble;
import com.ellevio.lib.module.barcode.ssi.type.UpcEanSecurityLevel;
import com.ellevio.lib.types.ResultCode;
import com.ellevio.lib.util.diagnotics.ATLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SSI1DParamValueList {

	// Constants
	private static final String TAG = SSI1DParamValueList.class.getSimpleName();
    private static final int DEBUG = 2;
    private static final int INFO = 6;

    // Variables
    private ArrayList<SSI1DParamValue> mList;

	public SSI1DParamValueList() {
		mList = new ArrayList<SSI1DParamValue>();
	}

	public SSI1DParamValueList(SSI1DParamValue item) {
		this();
		add(item);
	}

	public SSI1DParamValueList(SSI1DParamValue[] item) {
		this();
		add(item);
	}

	public synchronized int getCount() {
		return mList.size();
	}

	/**
	 * Rejects null with a logged error and a false return, so getAt, getValueAt and getBytes can
	 * call getName on every entry added this way.
	 */
	public synchronized boolean add(SSI1DParamValue item) {
		if (item == null) {
			ATLog.e(TAG, "ERROR. add(item) - Invalid parameter");
			return false;
		}

		return mList.add(item);
	}

	/**
	 * Elements are appended as given, in array order; result is the AND of each add call, so a
	 * single false makes the whole call return false even though the other elements stay added.
	 */
	public synchronized boolean add(SSI1DParamValue[] items) {
		boolean result = true;
		if (items == null) {
			ATLog.e(TAG, "ERROR. add(item) - Invalid parameter");
			return false;
		}

		for (SSI1DParamValue item : items) {
			result &= mList.add(item);
		}
		return result;
	}

	/**
	 * Wraps the pair in a new SSI1DParamValue without checking the value's runtime type. The value
	 * must already match the group getBytes uses for this name (Integer, Boolean or the matching
	 * enum), or getBytes throws ClassCastException.
	 */
	public synchronized boolean add(SSI1DParamName name, Object value) {
		if (name == null || value == null) {
			ATLog.e(TAG, "ERROR. add(name,value) - Invalid parameter");
			return false;
		}

		return mList.add(new SSI1DParamValue(name, value));
	}

	/**
	 * Linear search returning the first entry whose name equals the argument. Duplicates are
	 * allowed by add, so a name added twice only ever yields its earlier entry here. Absence is
	 * reported as NotFoundParameter rather than null.
	 */
	public synchronized SSI1DParamValue getAt(SSI1DParamName name) throws ATException {
		if (name == null) {
			ATLog.e(TAG, "ERROR. getAt() - Invalid parameter");
			throw new ATException(ResultCode.InvalidParameter);
		}

		for (SSI1DParamValue item : mList) {
			if (item.getName().equals(name)) {
				return item;
			}
		}

		throw new ATException(ResultCode.NotFoundParameter);
	}

	/**
	 * Index must be in 0..getCount()-1; anything else is reported as InvalidParameter instead of
	 * the list's own IndexOutOfBoundsException.
	 */
	public synchronized SSI1DParamValue get(int index) throws ATException {
		if (index < 0 || index >= mList.size()) {
			ATLog.e(TAG, "ERROR. get() - out of range !!");
			throw new ATException(ResultCode.InvalidParameter);
		}

		return mList.get(index);
	}

	/**
	 * Same first-match search as getAt, but hands back only the stored value.
	 */
	public synchronized Object getValueAt(SSI1DParamName name) throws ATException {
		if (name == null) {
			ATLog.e(TAG, "ERROR. getValueAt() - Invalid parameter");
			throw new ATException(ResultCode.InvalidParameter);
		}

		for (SSI1DParamValue item : mList) {
			if (item.getName().equals(name)) {
				return item.getValue();
			}
		}

		throw new ATException(ResultCode.NotFoundParameter);
	}

	public synchronized Object getValue(int index) throws ATException {
		if (index < 0 || index >= mList.size()) {
			ATLog.e(TAG, "ERROR. get() - out of range !!");
			throw new ATException(ResultCode.InvalidParameter);
		}

		return mList.get(index).getValue();
	}

	/**
	 * An empty list is treated as an error rather than producing an empty array, so callers never
	 * send a command stream with no parameters.
	 */
	public synchronized byte[] getBytes(int engine) throws ATException {

		ByteArrayOutputStream writer = new ByteArrayOutputStream();

		if (mList == null || mList.size() == 0) {
			ATLog.e(TAG, "ERROR. Parameter is null or zero !!!");
			throw new ATException(ResultCode.InvalidParameter);
		}

		for (SSI1DParamValue item : mList) {

			SSI1DParamName name = item.getName();
			try {
				// Command bytes always come first; if writing them fails, continue also skips the
				// value byte, so the stream never carries a value without its name.
				writer.write(name.getCommand());
			} catch (IOException e) {
				ATLog.e(TAG, "ERROR. getBytes() - Failed to write %s parameter name", name.toString());
				continue;
			}

			switch (name) {
			case Set_Length_1_Code128:
			case Set_Length_2_Code128:
			case Set_Length_1_Code39:
			case Set_Length_2_Code39:
			case Set_Length_1_Code93:
			case Set_Lenght_2_Code93:
			case Set_Length_1_Code11:
			case Set_Length_2_Code11:
			case Set_Length_1_I2of5:
			case Set_Length_2_I2of5:
			case Set_Length_1_D2of5:
			case Set_Length_2_D2of5:
			case Set_Length_1_Matrix2of5:
			case Set_Length_2_Matrix2of5:
			case Set_Length_1_Codabar:
			case Set_Length_2_Codabar:
			case Set_Length_1_MSI:
			case Set_Length_2_MSI:
			case Decode_UPC_EAN_JAN_Supplemental_Redundancy:
			case ISBT_Concatenation_Redundancy:
				// Only the low 8 bits are sent. For example, a stored length of 300 becomes 300 &
				// 0xFF = 44, so 255 is the largest value that survives unchanged.
				writer.write((byte) ((int) item.getValue() & 0xFF));
				break;

			case Code39_Check_Digit_Verification:
			case Transmit_Code39_Check_Digit:
			case Code39_Full_Ascii_Conversion:
			case Transmit_UPC_A_Check_Digit:
			case Transmit_UPC_E_Check_Digit:
			case Transmit_UPC_E1_Check_Digit:
			case Convert_UPC_E_to_UPC_A:
			case Convert_UPC_E1_to_UPC_A:
			case EAN_8_JAN_8_Extend:
			case Code32_Prefix:
			case Convert_I2of5_to_EAN_13:
			case Matrix2of5_Check_Digit:
			case Transmit_Matrix2of5_Check_Digit:
			case Convert_GS1_DataBar_to_UPC_EAN:
			case Check_ISBT_Table:
			case CLSI_Editing:
			case NOTIS_Editing:
			case Transmit_Code_11_Check_Digits:
			case Transmit_I2of5_Check_Digit:
			case Transmit_MSI_Check_Digits:
			case Bi_Directional_Redundancy:
				// Flags take one byte, 1 for true and 0 for false, which parseParams reads back
				// correctly since it treats any positive byte as true.
				writer.write((byte) ((boolean) item.getValue() == true ? 1 : 0));
				break;

			case UPC_EAN_Security_Level:
				// Enum-typed values send their getCode() narrowed to one byte; the cast fails with
				// ClassCastException if add stored a different type under this name.
				writer.write((byte) ((UpcEanSecurityLevel) item.getValue()).getCode());
				break;

			case Decode_UPC_EAN_JAN_Supplementals:
				writer.write((byte) ((DecodeUpcEanJanSupplementals) item.getValue()).getCode());
				break;

			case Linear_Security_Level:
				writer.write((byte) ((LinearSecurityLevel) item.getValue()).getCode());
				break;

			case GS1_DataBar_Limited_Security_Level:
				writer.write((byte) ((GS1DataBarLimitedSecurityLevel) item.getValue()).getCode());
				break;

			case MSI_Check_Digits:
				writer.write((byte) ((MSICheckDigits) item.getValue()).getCode());
				break;

			case MSI_Check_Digit_Algorithm:
				writer.write((byte) ((MSICheckDigitAlgorithm) item.getValue()).getCode());
				break;

			case Codabar_Upper_Lower_Start_Stop_Characters_Dectection:
				writer.write((byte) ((CodabarStartStopCharactersDetection) item.getValue()).getCode());
				break;

			case I2of5_Check_Digit_Verification:
				writer.write((byte) ((I2of5CheckDigitVerification) item.getValue()).getCode());
				break;

			case Code11_Check_Digit_Verification:
				writer.write((byte) ((Code11CheckDigitVerification) item.getValue()).getCode());
				break;

			case ISBT_Concatenation:
				writer.write((byte) ((ISBTConcatenation) item.getValue()).getCode());
				break;

			case Coupon_Report:
				writer.write((byte) ((CouponReport) item.getValue()).getCode());
				break;

			// All three preamble names share the Preamble enum for their value byte.
			case UPC_A_Preamble:
			case UPC_E_Preamble:
			case UPC_E1_Preamble:
				writer.write((byte) ((Preamble) item.getValue()).getCode());
				break;

			case Bookland_ISBN_Format:
				writer.write((byte) ((BooklandISBNFormat) item.getValue()).getCode());
				break;

			default:
				// A name outside every group is still written as its command bytes, just with no
				// value byte after it; parseParams mirrors this by not consuming one.
				ATLog.d(TAG, DEBUG, "DEBUG. getBytes() - Unknown parameter name [%s] ", name.toString());
				break;
			}
		}

		try {
			writer.flush();
		} catch (IOException e) {
			ATLog.e(TAG, "ERROR. getBytes() - Failed to flush parameter");
			throw new ATException(ResultCode.FailedParameter);
		}

		// The bytes are copied out before close, so the returned array no longer depends on the
		// writer.
		byte[] data = writer.toByteArray();

		try {
			writer.close();
		} catch (IOException e) {
			ATLog.e(TAG, "ERROR. getBytes() - Failed to close parameter");
			throw new ATException(ResultCode.FailedParameter);
		}

		ATLog.i(TAG, INFO, "INFO. getBytes(%d)", engine);
		return data;
	}

	/**
	 * Rebuilds a list from a stream in the getBytes format. Bytes that do not start a recognised
	 * name are skipped one at a time rather than rejected, so stray bytes between commands are
	 * tolerated.
	 */
	static public SSI1DParamValueList parseParams(byte[] data, int engine) throws ATException {
		SSI1DParamValueList result = new SSI1DParamValueList();

		if (data == null) {
			ATLog.e(TAG, "ERROR. parseParams() - Invalid parameter");
			throw new ATException(ResultCode.InvalidParameter);
		}

		for (int n = 0; n < data.length; ) {

			// A null result means no name was recognised at offset n, and scanning resumes one
			// byte later.
			SSI1DParamName name = SSI1DParamName.valueOf(data, n);
			if (name == null) {
				n += 1;
				continue;
			}

			// n now points at the value byte. For example, with an unmatched byte at 0 and a
			// two-byte command at 1, n goes 0 to 1 to 3, the value is data[3], and the next scan
			// starts at 4.
			n += name.getCommand().length;

			try {
			switch (name) {
			case Set_Length_1_Code128:
			case Set_Length_2_Code128:
			case Set_Length_1_Code39:
			case Set_Length_2_Code39:
			case Set_Length_1_Code93:
			case Set_Lenght_2_Code93:
			case Set_Length_1_Code11:
			case Set_Length_2_Code11:
			case Set_Length_1_I2of5:
			case Set_Length_2_I2of5:
			case Set_Length_1_D2of5:
			case Set_Length_2_D2of5:
			case Set_Length_1_Matrix2of5:
			case Set_Length_2_Matrix2of5:
			case Set_Length_1_Codabar:
			case Set_Length_2_Codabar:
			case Set_Length_1_MSI:
			case Set_Length_2_MSI:
			case Decode_UPC_EAN_JAN_Supplemental_Redundancy:
			case ISBT_Concatenation_Redundancy:
				// Masking undoes sign extension, so a received byte 0xFF yields 255, not -1.
				result.add(name, (int) (data[n]) & 0xFF);
				break;

			case Code39_Check_Digit_Verification:
			case Transmit_Code39_Check_Digit:
			case Code39_Full_Ascii_Conversion:
			case Transmit_UPC_A_Check_Digit:
			case Transmit_UPC_E_Check_Digit:
			case Transmit_UPC_E1_Check_Digit:
			case Convert_UPC_E_to_UPC_A:
			case Convert_UPC_E1_to_UPC_A:
			case EAN_8_JAN_8_Extend:
			case Code32_Prefix:
			case Convert_I2of5_to_EAN_13:
			case Matrix2of5_Check_Digit:
			case Transmit_Matrix2of5_Check_Digit:
			case Convert_GS1_DataBar_to_UPC_EAN:
			case Check_ISBT_Table:
			case CLSI_Editing:
			case NOTIS_Editing:
			case Transmit_Code_11_Check_Digits:
			case Transmit_I2of5_Check_Digit:
			case Transmit_MSI_Check_Digits:
			case Bi_Directional_Redundancy:
				// Java bytes are signed, so 1..127 give true while 0 and 0x80..0xFF give false.
				result.add(name, data[n] > 0);
				break;

			case UPC_EAN_Security_Level:
				// If an enum's valueOf yields null for a code, add(name, null) logs and drops the
				// entry, so the result can hold fewer items than the commands found in data.
				result.add(name, UpcEanSecurityLevel.valueOf(data[n]));
				break;

			case Decode_UPC_EAN_JAN_Supplementals:
				result.add(name, DecodeUpcEanJanSupplementals.valueOf(data[n]));
				break;

			case Linear_Security_Level:
				result.add(name, LinearSecurityLevel.valueOf(data[n]));
				break;

			case GS1_DataBar_Limited_Security_Level:
				result.add(name, GS1DataBarLimitedSecurityLevel.valueOf(data[n]));
				break;

			case MSI_Check_Digits:
				result.add(name, MSICheckDigits.valueOf(data[n]));
				break;

			case MSI_Check_Digit_Algorithm:
				result.add(name, MSICheckDigitAlgorithm.valueOf(data[n]));
				break;

			case Codabar_Upper_Lower_Start_Stop_Characters_Dectection:
				result.add(name, CodabarStartStopCharactersDetection.valueOf(data[n]));
				break;

			case I2of5_Check_Digit_Verification:
				result.add(name, I2of5CheckDigitVerification.valueOf(data[n]));
				break;

			case Code11_Check_Digit_Verification:
				result.add(name, Code11CheckDigitVerification.valueOf(data[n]));
				break;

			case ISBT_Concatenation:
				result.add(name, ISBTConcatenation.valueOf(data[n]));
				break;

			case Coupon_Report:
				result.add(name, CouponReport.valueOf(data[n]));
				break;

			case UPC_A_Preamble:
			case UPC_E_Preamble:
			case UPC_E1_Preamble:
				result.add(name, Preamble.valueOf(data[n]));
				break;

			case Bookland_ISBN_Format:
				result.add(name, BooklandISBNFormat.valueOf(data[n]));
				break;

			default:
				ATLog.d(TAG, DEBUG, "DEBUG. parseParams() - Unknown parameter ");
				// continue skips the n += 1 below, so no value byte is consumed for a name outside
				// every group, matching how getBytes writes such names.
				continue;
			}
			} catch (ArrayIndexOutOfBoundsException e) {
				ATLog.e(TAG, "ERROR. parseParams() - Truncated parameter data");
				throw new ATException(ResultCode.InvalidParameter);
			}

			// Step past the single value byte to where the next command may begin.
			n += 1;
		}

		return result;
	}
}
