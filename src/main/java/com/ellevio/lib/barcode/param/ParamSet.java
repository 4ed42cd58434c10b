/*
 * Holds an ordered list of parameter name/value pairs and converts it to and from a byte layout in
 * which each code is followed by one value byte. toBytes walks the entries, writes each name's
 * code and then a value byte whose encoding depends on the name: the low 8 bits of an integer,
 * 0x01 or 0x00 for a boolean, or an option enum's code. parse reverses this by scanning a byte
 * array with ParamName.findAt and building entries through add. Entries come only from the
 * constructor or from parse, and add, addAll and getValue synchronize on the instance.
 */
package com.ellevio.lib.barcode.param;

import com.ellevio.lib.barcode.option.CaseMode;
import com.ellevio.lib.barcode.option.CheckDigitCount;
import com.ellevio.lib.barcode.option.CheckDigitMode;
import com.ellevio.lib.barcode.option.CheckDigitScheme;
import com.ellevio.lib.barcode.option.CouponSymbols;
import com.ellevio.lib.barcode.option.IsbnFormat;
import com.ellevio.lib.barcode.option.ModCheckScheme;
import com.ellevio.lib.barcode.option.PreambleMode;
import com.ellevio.lib.barcode.option.ProtectionLevel;
import com.ellevio.lib.barcode.option.ReadLevel;
import com.ellevio.lib.barcode.option.SecurityLevel;
import com.ellevio.lib.barcode.option.SupplementalMode;
import com.ellevio.lib.barcode.option.ToggleMode;
import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader2.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ParamSet {

	//====================================================================================================
	// Class Constructor
	//====================================================================================================
	
	public ParamSet() {
		// The list starts empty; the array constructor calls this first so that addAll has a list
		// to fill.
		params = new ArrayList<>();		
	}
	
	public ParamSet(ParamEntry[] items) {
		this();
		this.addAll(items);
	}

	//====================================================================================================
	// Class Mothods
	//====================================================================================================

	private synchronized boolean addAll(ParamEntry[] items) {
		// A null array is logged and leaves the set empty. Null elements are added as they are,
		// whereas add rejects null names and values.
		if(items == null) {
			Logger.error(TAG, "ERROR. add(item) - Invalid parameter");
			return false;
		}

		boolean result = true;
		for (ParamEntry item : items) {
			result &= this.params.add(item);
		}

		return result;
	}

	/**
	 * A null name or value is logged and dropped instead of stored, so entries built by parse
	 * never hold null.
	 */
	private synchronized boolean add(ParamName name, Object value) {

		if(name == null || value == null) {
			Logger.error(TAG, "ERROR. add(name,value) - Invalid parameter");
			return false;
		}

		return this.params.add(new ParamEntry(name, value));
	}
	
	/**
	 * Searches entries in insertion order and returns the first value whose name matches, so with
	 * duplicates the later entries are never returned. A null name throws InvalidParameter, and a
	 * name that is not present throws NotFoundParameter.
	 */
	public final synchronized Object getValue(ParamName name) throws ResultException { 
		
		if(name == null) {
			Logger.error(TAG, "ERROR. getValueAt() - Invalid parameter");
			throw new ResultException(ErrorCode.InvalidParameter);
		}
		
		for(ParamEntry item : this.params) {
			
			if(item.getName().equals(name)) {
				return item.getValue();
			}
		}
		
		throw new ResultException(ErrorCode.NotFoundParameter);		
	}

	/**
	 * Needs at least one entry, or it throws InvalidParameter. Each value must have the runtime
	 * type its name expects, or a cast below throws ClassCastException, which is not caught here.
	 */
	public final byte[] toBytes(int nIndex) throws ResultException {
		
		ByteArrayOutputStream output = new ByteArrayOutputStream();

		if(this.params == null || this.params.size() == 0) {
			Logger.error(TAG, "ERROR. Parameter is null or zero !!!");
			throw new ResultException(ErrorCode.InvalidParameter);
		}

		for(ParamEntry entry : this.params) {

			ParamName name = entry.getName();		
			
			try {
				// The code comes first so that parse, reading the same layout, finds the name
				// before its value byte. A name with an empty code writes nothing here.
				output.write(name.getCode());
			} catch(IOException e) {
				Logger.error(TAG, "ERROR. getBytes() - Failed to write %s parameter name", new Object[] { name.toString() });
				continue;
			}

			switch(name) {

			case Bookland_ISBN_Format:
				output.write(((IsbnFormat)entry.getValue()).getCode());
				break;
			case Decode_UPC_EAN_JAN_Supplementals:
				output.write(((SupplementalMode)entry.getValue()).getCode());
				break;
			case Decode_UPC_EAN_JAN_Supplemental_Redundancy:
			case Set_Length_1_Code128:
			case Set_Length_2_Code128:
			case ISBT_Concatenation_Redundancy:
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
			case Set_Length_1_Codabar:
			case Set_Length_2_Codabar:
			case Set_Length_1_MSI:
			case Set_Length_2_MSI:
			case Set_Length_1_Matrix2of5:
			case Set_Length_2_Matrix2of5:
				// Lengths are sent as one unsigned byte: the Integer is unboxed and masked, so 200
				// gives 0xC8 and 300 gives 300 & 0xFF = 44.
				output.write((byte)((int)entry.getValue() & 0xFF));
				break;
			case Transmit_UPC_A_Check_Digit:
			case Transmit_UPC_E_Check_Digit:
			case Transmit_UPC_E1_Check_Digit:
			case Convert_UPC_E_to_UPC_A:
			case Convert_UPC_E1_to_UPC_A:
			case EAN_8_JAN_8_Extend:
			case Check_ISBT_Table:
			case Code32_Prefix:
			case Code39_Check_Digit_Verification:
			case Transmit_Code39_Check_Digit:
			case Code39_Full_Ascii_Conversion:
			case Transmit_Code_11_Check_Digits:
			case Transmit_I2of5_Check_Digit:
			case Convert_I2of5_to_EAN_13:
			case CLSI_Editing:
			case NOTIS_Editing:
			case Transmit_MSI_Check_Digits:
			case Matrix2of5_Check_Digit:
			case Transmit_Matrix2of5_Check_Digit:
			case Convert_GS1_DataBar_to_UPC_EAN:
			case Bi_Directional_Redundancy:
				// true becomes 0x01 and false becomes 0x00; parse reads any byte from 0x01 to 0x7F
				// back as true.
				output.write((byte)(((boolean)entry.getValue()) ? 0x01 : 0x00));
				break;
			case UPC_EAN_Security_Level:
				output.write(((ReadLevel)entry.getValue()).getCode());
				break;
			case UPC_A_Preamble:
			case UPC_E_Preamble:
			case UPC_E1_Preamble:
				output.write(((PreambleMode)entry.getValue()).getCode());
				break;
			case Coupon_Report:
				output.write(((CouponSymbols)entry.getValue()).getCode());
				break;
			case ISBT_Concatenation:
				output.write(((ToggleMode)entry.getValue()).getCode());
				break;
			case Code11_Check_Digit_Verification:
				output.write(((CheckDigitMode)entry.getValue()).getCode());
				break;
			case I2of5_Check_Digit_Verification:
				output.write(((CheckDigitScheme)entry.getValue()).getCode());
				break;
			case Codabar_Upper_Lower_Start_Stop_Characters_Dectection:
				output.write(((CaseMode)entry.getValue()).getCode());
				break;
			case MSI_Check_Digits:
				output.write(((CheckDigitCount)entry.getValue()).getCode());
				break;
			case MSI_Check_Digit_Algorithm:
				output.write(((ModCheckScheme)entry.getValue()).getCode());
				break;
			case GS1_DataBar_Limited_Security_Level:
				output.write(((SecurityLevel)entry.getValue()).getCode());
				break;
			case Linear_Security_Level:
				output.write(((ProtectionLevel)entry.getValue()).getCode());				
				break;			
			// Every ParamName constant has a case above, so this branch runs only for a constant
			// without one. Its code has already been written, but no value byte follows it.
			default:
				Logger.debug(TAG, 2, "DEBUG. getBytes() - Unknown parameter name [%s] ", new Object[] { name.toString() });
			}

		}
		
		// Here a flush or close failure throws FailedParameter, whereas ParamNameList.toBytes
		// returns null.
		try {
			output.flush();
		} catch(IOException e) {
			Logger.error(TAG, "ERROR. getBytes() - Failed to flush parameter");
			throw new ResultException(ErrorCode.FailedParameter);
		}

		byte[] bytes = output.toByteArray();
		
		try {
			output.close();
		} catch(IOException e) {
			Logger.error(TAG, "ERROR. getBytes() - Failed to close parameter");
			throw new ResultException(ErrorCode.FailedParameter);
		}
		
		
		// nIndex only labels this log line and does not affect the bytes.
		Logger.info(TAG, 6, "INFO. getBytes(%d)",
				nIndex);

		return bytes;
	}
	
	/**
	 * Builds a set from bytes laid out the way toBytes writes them. A null array throws
	 * InvalidParameter, and an empty array gives an empty set. Example: a one-byte code followed
	 * by a value byte matches at offset 0, moves offset to 1, reads bytes[1] and ends the scan at
	 * 2.
	 */
	public static ParamSet parse(byte[] bytes) throws ResultException {
		
		ParamSet params = new ParamSet();
				
		if (bytes == null) {
			Logger.error(TAG, "ERROR. parseParams() - Invalid parameter");
			throw new ResultException(ErrorCode.InvalidParameter);
		}

		int offset = 0;
		// Bytes that start no known code are skipped one at a time, so stray bytes before or
		// between entries pass without an error.
		while (offset < bytes.length) {
			ParamName name = ParamName.findAt(bytes, offset);

			if (name != null) {
				
				// Skipping the whole code leaves offset on the value byte, which each case that
				// adds an entry reads with offset++.
				offset += name.getCode().length;

				try {
				switch (name) {

				case Bookland_ISBN_Format:
					params.add(name, IsbnFormat.fromCode(bytes[offset++]));
					break;
				case Decode_UPC_EAN_JAN_Supplementals:
					params.add(name, SupplementalMode.fromCode(bytes[offset++]));
					break;
				case Decode_UPC_EAN_JAN_Supplemental_Redundancy:
				case Set_Length_1_Code128:
				case Set_Length_2_Code128:
				case ISBT_Concatenation_Redundancy:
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
				case Set_Length_1_Codabar:
				case Set_Length_2_Codabar:
				case Set_Length_1_MSI:
				case Set_Length_2_MSI:
				case Set_Length_1_Matrix2of5:
				case Set_Length_2_Matrix2of5:
					// Masking with 0xff undoes Java's signed byte, so a value byte of 0xC8 gives
					// 200 rather than -56.
					params.add(name, (int)bytes[offset++] & 0xff);
					break;
				case Transmit_UPC_A_Check_Digit:
				case Transmit_UPC_E_Check_Digit:
				case Transmit_UPC_E1_Check_Digit:
				case Convert_UPC_E_to_UPC_A:
				case Convert_UPC_E1_to_UPC_A:
				case EAN_8_JAN_8_Extend:
				case Check_ISBT_Table:
				case Code32_Prefix:
				case Code39_Check_Digit_Verification:
				case Transmit_Code39_Check_Digit:
				case Code39_Full_Ascii_Conversion:
				case Transmit_Code_11_Check_Digits:
				case Transmit_I2of5_Check_Digit:
				case Convert_I2of5_to_EAN_13:
				case CLSI_Editing:
				case NOTIS_Editing:
				case Transmit_MSI_Check_Digits:
				case Matrix2of5_Check_Digit:
				case Transmit_Matrix2of5_Check_Digit:
				case Convert_GS1_DataBar_to_UPC_EAN:
				case Bi_Directional_Redundancy:
					// Java bytes are signed, so only 0x01 to 0x7F give true; 0x00 and 0x80 to 0xFF
					// give false.
					params.add(name, bytes[offset++] > 0x00 ? true : false);
					break;
				case UPC_EAN_Security_Level:
					params.add(name, ReadLevel.fromCode(bytes[offset++]));
					break;
				case UPC_A_Preamble:
				case UPC_E_Preamble:
				case UPC_E1_Preamble:
					params.add(name, PreambleMode.fromCode(bytes[offset++]));
					break;
				case Coupon_Report:
					params.add(name, CouponSymbols.fromCode(bytes[offset++]));
					break;
				case ISBT_Concatenation:
					params.add(name, ToggleMode.fromCode((bytes[offset++])));
					break;
				case Code11_Check_Digit_Verification:
					params.add(name, CheckDigitMode.fromCode((bytes[offset++])));
					break;
				case I2of5_Check_Digit_Verification:
					params.add(name, CheckDigitScheme.fromCode((bytes[offset++])));
					break;
				case Codabar_Upper_Lower_Start_Stop_Characters_Dectection:
					params.add(name, CaseMode.fromCode((bytes[offset++])));
					break;
				case MSI_Check_Digits:
					params.add(name, CheckDigitCount.fromCode((bytes[offset++])));
					break;
				case MSI_Check_Digit_Algorithm:
					params.add(name, ModCheckScheme.fromCode((bytes[offset++])));
					break;
				case GS1_DataBar_Limited_Security_Level:
					params.add(name, SecurityLevel.fromCode((bytes[offset++])));
					break;
				case Linear_Security_Level:
					params.add(name, ProtectionLevel.fromCode((bytes[offset++])));
					break;
				default:
					Logger.debug(TAG, 2, "DEBUG. parseParams() - Unknown parameter ");
					// continue moves to the next scan without consuming a value byte, so scanning
					// resumes at the byte right after the code.
					continue;
				}
				} catch (ArrayIndexOutOfBoundsException e) {
					// A code at the very end with no value byte after it makes bytes[offset++] run
					// past the array. This is reported as InvalidParameter, and the partly built
					// set is discarded.
					Logger.error(TAG, "ERROR. parseParams() - Missing parameter value");
					throw new ResultException(ErrorCode.InvalidParameter);
				}

			} else {
				offset++;
			}

		}
		
		// Entries appear in the order their codes occur in bytes. A name repeated in bytes gives
		// several entries, and getValue returns the first of them.
		return params;
	}

	//====================================================================================================
	// Class Members
	//====================================================================================================

	private static final String TAG = "";	

	private ArrayList<ParamEntry> params;	
}
