/*
 * Keeps an ordered list of scanner parameter/value pairs and converts it to and from a flat byte
 * stream. getBytes writes each entry as the parameter's code bytes followed by one value byte. It
 * picks the conversion by parameter: a Boolean becomes 0x01 or 0x00, an Integer is cut to its low
 * byte, and an option object gives its getCode(). parse walks a buffer the other way, matching a
 * parameter code at the current index and turning the next byte back into a Boolean, an Integer
 * from 0 to 255, or an option via fromCode. getValue returns the first stored value for a
 * parameter, and the list is filled only through the constructors and parse.
 */
package com.ellevio.lib.barcode.param;

import com.ellevio.lib.barcode.option.AccessLevel;
import com.ellevio.lib.barcode.option.BeepMode;
import com.ellevio.lib.barcode.option.CheckDigitCount;
import com.ellevio.lib.barcode.option.CheckDigitMode;
import com.ellevio.lib.barcode.option.CheckDigitScheme;
import com.ellevio.lib.barcode.option.CaseMode;
import com.ellevio.lib.barcode.option.CompositeTransmission;
import com.ellevio.lib.barcode.option.ConfidenceLevel;
import com.ellevio.lib.barcode.option.CouponSymbols;
import com.ellevio.lib.barcode.option.DecodeMode;
import com.ellevio.lib.barcode.option.EncodingMode;
import com.ellevio.lib.barcode.option.IsbnFormat;
import com.ellevio.lib.barcode.option.ModCheckScheme;
import com.ellevio.lib.barcode.option.PolarityChoice;
import com.ellevio.lib.barcode.option.PolarityMode;
import com.ellevio.lib.barcode.option.PolarityOption;
import com.ellevio.lib.barcode.option.PolaritySelection;
import com.ellevio.lib.barcode.option.PolarityType;
import com.ellevio.lib.barcode.option.PreambleMode;
import com.ellevio.lib.barcode.option.SecurityLevel;
import com.ellevio.lib.barcode.option.SupplementalMode;
import com.ellevio.lib.barcode.option.SymbolSize;
import com.ellevio.lib.barcode.option.ToggleMode;
import com.ellevio.lib.barcode.option.UpcLinkMode;
import com.ellevio.lib.barcode.option.ValidationLevel;
import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader2.LogUtils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ParamSet2 {

	//////////////////////////////////////////////////////////////////////////

	private final static String LOG_TAG = "i";

	//////////////////////////////////////////////////////////////////////////
	
	private ArrayList<ParameterValue> params;
	
	//////////////////////////////////////////////////////////////////////////

	public ParamSet2() {
		// Starts empty; parse fills this list through add, and getBytes throws while it is still
		// empty.
		this.params = new ArrayList<ParameterValue>();
	}

	public ParamSet2(ParameterValue[] items) {
		this.params = new ArrayList<ParameterValue>();
		// Items are appended in array order, which is also the order getBytes writes them. If
		// items is null, addAll logs and returns false, leaving this set empty.
		this.addAll(items);
	}
	
	//////////////////////////////////////////////////////////////////////////

	private synchronized boolean addAll(ParameterValue[] items) {

		if( items == null ) {
			Logger.error(LOG_TAG, "ERROR. add(item) - Invalid parameter");
			return false;
		}

		// ArrayList.add always returns true, so result stays true for any non-null array and the
		// &= only records that contract.
		boolean result = true;

		for( ParameterValue item : items ) {
			result &= params.add(item);
		}

		return result;
	}

	private synchronized boolean add(ScanParameter name, Object value) {

		// A null name or value is refused and false returned; parse ignores that result, so a
		// refused pair is simply absent from the parsed set.
		if( name == null || value == null ) {
			Logger.error(LOG_TAG, "ERROR. add(name,value) - Invalid parameter");
			return false;
		}
		
		return params.add(new ParameterValue(name, value));
	}

	//////////////////////////////////////////////////////////////////////////

	public final synchronized Object getValue(ScanParameter name) throws ResultException {
		
		if( name == null ) { 
			Logger.error(LOG_TAG, "ERROR. getValueAt() - Invalid parameter");
			throw new ResultException(ErrorCode.InvalidParameter);
		}
		
		// Linear search in insertion order, so when a parameter was added twice the earliest value
		// is returned.
		for( ParameterValue item : params ) {
			if( item.getParameter().equals(name) ) {
				return item.getValue();
			}
		}
		
		// An absent parameter is reported by exception rather than by returning null, so callers
		// test for presence by catching ResultException.
		throw new ResultException(ErrorCode.NotFoundParameter);
	}

	//////////////////////////////////////////////////////////////////////////
	// Translate All To Byte 

	public final byte[] getBytes(int requestId) throws ResultException {

		// Collects every entry into one buffer; requestId is used only in the closing log line and
		// does not change the bytes produced.
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		// param check
		if( params == null || params.size() == 0 ) {
			// An empty set is an error here rather than producing an empty array, so callers must
			// add at least one entry first.
			Logger.error(LOG_TAG, "ERROR. Parameter is null or zero !!!");
			throw new ResultException(ErrorCode.InvalidParameter);
		}  

		for( ParameterValue item : params ) {

			ScanParameter param = item.getParameter();

			try {
				// getCode returns the parameter's code bytes, whose length parse relies on to find
				// the value byte. If this write fails, continue skips the value too, so no value
				// byte is left without its code.
				out.write(param.getCode());

			} catch (IOException e) {
				Logger.error(LOG_TAG, "ERROR. getBytes() - Failed to write %s parameter name", param.toString());
				continue;
			}

			switch( param ) {

			case UPC_Reduced_Quiet_Zone:
			case Transmit_UPC_A_Check_Digit:
			case Transmit_UPC_E_Check_Digit:
			case Transmit_UPC_E1_Check_Digit:
			case Convert_UPC_E_to_UPC_A:
			case Convert_UPC_E1_to_UPC_A:
			case EAN_8_JAN_8_Extend:
			case Check_ISBT_Table:
			case Code128_Reduced_Quiet_Zone:
			case Ignore_Code128_FNC4:
			case Code32_Prefix:
			case Code39_Check_Digit_Verification:
			case Transmit_Code39_Check_Digit:
			case Code39_Full_Ascii_Conversion:
			case Code39_Buffering_Scan_Store:
			case Code39_Reduced_Quiet_Zone:
			case Transmit_Code_11_Check_Digits:
			case Transmit_I2of5_Check_Digit:
			case Convert_I2of5_to_EAN_13:
			case I2of5_Reduced_Quiet_Zone:
			case CLSI_Editing:
			case NOTIS_Editing:
			case Transmit_MSI_Check_Digits:
			case Matrix2of5_Check_Digit:
			case Transmit_Matrix2of5_Check_Digit:
			case Transmit_US_Postal_Check_Digit:
			case Transmit_UK_Postal_Check_Digit:
			case Convert_GS1_DataBar_to_UPC_EAN:
			case GS1_128_Emulation_Mode_for_UCC_EAN_Composite_Codes:
			case Code128_Emulation:
				// The stored value must be a Boolean for these parameters. true is written as 0x01
				// and false as 0x00, which parse reads back correctly because it treats any
				// positive signed byte as true.
				out.write( (byte)((((Boolean)item.getValue()).booleanValue()) ? 0x01 : 0x00 ) );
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
				// The Integer is narrowed to its low 8 bits: 200 is written as 0xC8, and 300
				// (0x12C) as 0x2C, which parse reads back as 44. Only 0 to 255 round-trips
				// unchanged.
				out.write( (byte)((Integer)item.getValue()).intValue() );
				break;

			case Bookland_ISBN_Format:
				// Each option-typed parameter from here down writes the low byte of its option's
				// getCode(). For the same parameter, the cast class must be the class whose
				// fromCode parse calls, and every case below keeps that pairing.
				out.write( (byte)((IsbnFormat)item.getValue()).getCode() );
				break;

			case Decode_UPC_EAN_JAN_Supplementals:
				out.write( (byte)((SupplementalMode)item.getValue()).getCode() );
				break;

			case Decode_UPC_EAN_JAN_Supplemental_AIM_ID:
				out.write( (byte)((CompositeTransmission)item.getValue()).getCode() );
				break;

			case UPC_A_Preamble:
			case UPC_E_Preamble:
			case UPC_E1_Preamble:
				out.write( (byte)((PreambleMode)item.getValue()).getCode() );
				break;

			case Coupon_Report:
				out.write( (byte)((CouponSymbols)item.getValue()).getCode() );
				break;

			case ISBT_Concatenation:
				out.write( (byte)((ToggleMode)item.getValue()).getCode() );
				break;

			case Code11_Check_Digit_Verification:
				out.write( (byte)((CheckDigitMode)item.getValue()).getCode() );
				break;

			case I2of5_Check_Digit_Verification:
				out.write( (byte)((CheckDigitScheme)item.getValue()).getCode() );
				break;

			case Codabar_Upper_Lower_Start_Stop_Characters_Dectection:
				out.write( (byte)((CaseMode)item.getValue()).getCode() );
				break;

			case MSI_Check_Digits:
				out.write( (byte)((CheckDigitCount)item.getValue()).getCode() );
				break;

			case MSI_Check_Digit_Algorithm:
				out.write( (byte)((ModCheckScheme)item.getValue()).getCode() );
				break;

			case Inverse_1D:
				out.write( (byte)((PolarityChoice)item.getValue()).getCode() );
				break;

			case Australia_Post_Format:
				out.write( (byte)((EncodingMode)item.getValue()).getCode() );
				break;
				
			case GS1_DataBar_Limited_Security_Level:
				out.write( (byte)((SecurityLevel)item.getValue()).getCode() );
				break;

			case UPC_Composite_Mode:
				out.write( (byte)((UpcLinkMode)item.getValue()).getCode() );
				break;

			case Composite_Beep_Mode:
				out.write( (byte)((BeepMode)item.getValue()).getCode() );
				break;

			case Data_Matrix_Inverse:
				out.write( (byte)((PolarityOption)item.getValue()).getCode() );
				break;

			case Decode_Mirror_Images:
				out.write( (byte)((DecodeMode)item.getValue()).getCode() );
				break;

			case QR_Inverse:
				out.write( (byte)((PolarityType)item.getValue()).getCode() );
				break;

			case Aztec_Inverse:
				out.write( (byte)((PolarityMode)item.getValue()).getCode() );
				break;

			case HanXin_Inverse:
				out.write( (byte)((PolaritySelection)item.getValue()).getCode() );
				break;

			case Redundancy_Level:
				out.write( (byte)((AccessLevel)item.getValue()).getCode() );
				break;

			case Security_Level:
				out.write( (byte)((ConfidenceLevel)item.getValue()).getCode() );
				break;

			case Quiet_Zone_Level_1D:
				out.write( (byte)((ValidationLevel)item.getValue()).getCode() );
				break;

			case Intercharacter_Gap_Size:
				out.write( (byte)((SymbolSize)item.getValue()).getCode() );
				break;

			default:
				// A parameter not listed above is written as its code alone with no value byte.
				// parse also reads no value byte in its default case, so both sides stay aligned
				// on the stream.
				Logger.debug(LOG_TAG, 2, "DEBUG. getBytes() - Unknown parameter name [%s] ", param.toString());
				break;

			}	
		}


		try {
			// For a ByteArrayOutputStream, flush and close have no effect. These catch blocks only
			// map the checked IOException declared by OutputStream to FailedParameter.
			out.flush();

		} catch (IOException e) {
			Logger.error(LOG_TAG, "ERROR. getBytes() - Failed to flush parameter");
			throw new ResultException(ErrorCode.FailedParameter);
		}

		// The array is copied out before close, so the returned bytes do not depend on the stream
		// afterwards.
		byte[] buff = out.toByteArray();

		try {
			out.close();

		} catch (IOException e) {
			Logger.error(LOG_TAG, "ERROR. getBytes() - Failed to close parameter");
			throw new ResultException(ErrorCode.FailedParameter);
		}		

		Logger.info(LOG_TAG, 6, "INFO. getBytes(%d)", requestId);

		return buff;
	}

	//////////////////////////////////////////////////////////////////////////

	public static ParamSet2 parse(byte[] buff) throws ResultException {

		// The set is built from nothing and returned whole, or not at all if an exception is
		// thrown partway.
		ParamSet2 params = new ParamSet2();

		if( buff == null ) {
			Logger.error(LOG_TAG, "ERROR. parseParams() - Invalid parameter");
			throw new ResultException(ErrorCode.InvalidParameter);
		}

		int nextIndex = 0;

		// Each pass consumes one record: a code, plus one value byte for the known parameters, or
		// a single byte when no code matches.
		while( nextIndex < buff.length ) {

			// A null result means no parameter code was recognized at nextIndex, and the else
			// branch below handles that case.
			ScanParameter param = ScanParameter.fromBytes(buff, nextIndex);

			if( param != null ) {

				// Advancing by the code's own length leaves nextIndex on the value byte, which
				// each case reads and passes with a post-increment.
				nextIndex += param.getCode().length;

				// In each case, only the read of buff[nextIndex] is expected to go past the end of
				// the buffer, and the catch below handles exactly that.
				try {
				switch( param ) {

				case UPC_Reduced_Quiet_Zone:
				case Transmit_UPC_A_Check_Digit:
				case Transmit_UPC_E_Check_Digit:
				case Transmit_UPC_E1_Check_Digit:
				case Convert_UPC_E_to_UPC_A:
				case Convert_UPC_E1_to_UPC_A:
				case EAN_8_JAN_8_Extend:
				case Check_ISBT_Table:
				case Code128_Reduced_Quiet_Zone:
				case Ignore_Code128_FNC4:
				case Code32_Prefix:
				case Code39_Check_Digit_Verification:
				case Transmit_Code39_Check_Digit:
				case Code39_Full_Ascii_Conversion:
				case Code39_Buffering_Scan_Store:
				case Code39_Reduced_Quiet_Zone:
				case Transmit_Code_11_Check_Digits:
				case Transmit_I2of5_Check_Digit:
				case Convert_I2of5_to_EAN_13:
				case I2of5_Reduced_Quiet_Zone:
				case CLSI_Editing:
				case NOTIS_Editing:
				case Transmit_MSI_Check_Digits:
				case Matrix2of5_Check_Digit:
				case Transmit_Matrix2of5_Check_Digit:
				case Transmit_US_Postal_Check_Digit:
				case Transmit_UK_Postal_Check_Digit:
				case Convert_GS1_DataBar_to_UPC_EAN:
				case GS1_128_Emulation_Mode_for_UCC_EAN_Composite_Codes:
				case Code128_Emulation:
					// The comparison is on the signed byte, so 0x01 to 0x7F give true, while 0x00
					// and 0x80 to 0xFF give false. For example, 0xFF is -1 and is read as false.
					params.add(param, (((int)buff[nextIndex++] > 0x00 ) ? true : false));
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
					// Masking with 0xFF turns the signed byte into 0 to 255, so 0xC8 becomes 200
					// rather than -56 before it is boxed as an Integer.
					params.add(param, (Object)((int)buff[nextIndex++] & 0xFF));
					break;

				case Bookland_ISBN_Format:
					// Each fromCode below receives the raw signed byte. Its result is stored as
					// returned and checked only by add's null test.
					params.add(param, (Object)(IsbnFormat.fromCode(buff[nextIndex++])));
					break;

				case Decode_UPC_EAN_JAN_Supplementals:
					params.add(param, (Object)(SupplementalMode.fromCode(buff[nextIndex++])));
					break;

				case Decode_UPC_EAN_JAN_Supplemental_AIM_ID:
					params.add(param, (Object)(CompositeTransmission.fromCode(buff[nextIndex++])));
					break;

				case UPC_A_Preamble:
				case UPC_E_Preamble:
				case UPC_E1_Preamble:
					params.add(param, (Object)(PreambleMode.fromCode(buff[nextIndex++])));
					break;

				case Coupon_Report:
					params.add(param, (Object)(CouponSymbols.fromCode(buff[nextIndex++])));
					break;

				case ISBT_Concatenation:
					params.add(param, (Object)(ToggleMode.fromCode(buff[nextIndex++])));
					break;

				case Code11_Check_Digit_Verification:
					params.add(param, (Object)(CheckDigitMode.fromCode(buff[nextIndex++])));
					break;

				case I2of5_Check_Digit_Verification:
					params.add(param, (Object)(CheckDigitScheme.fromCode(buff[nextIndex++])));
					break;

				case Codabar_Upper_Lower_Start_Stop_Characters_Dectection:
					params.add(param, (Object)(CaseMode.fromCode(buff[nextIndex++])));
					break;

				case MSI_Check_Digits:
					params.add(param, (Object)(CheckDigitCount.fromCode(buff[nextIndex++])));
					break;

				case MSI_Check_Digit_Algorithm:
					params.add(param, (Object)(ModCheckScheme.fromCode(buff[nextIndex++])));
					break;

				case Inverse_1D:
					params.add(param, (Object)(PolarityChoice.fromCode(buff[nextIndex++])));
					break;

				case Australia_Post_Format:
					params.add(param, (Object)(EncodingMode.fromCode(buff[nextIndex++])));
					break;
					
				case GS1_DataBar_Limited_Security_Level:
					params.add(param, (Object)(SecurityLevel.fromCode(buff[nextIndex++])));
					break;
					
				case UPC_Composite_Mode:
					params.add(param, (Object)(UpcLinkMode.fromCode(buff[nextIndex++])));
					break;

				case Composite_Beep_Mode:
					params.add(param, (Object)(BeepMode.fromCode(buff[nextIndex++])));
					break;

				case Data_Matrix_Inverse:
					params.add(param, (Object)(PolarityOption.fromCode(buff[nextIndex++])));
					break;

				case Decode_Mirror_Images:
					params.add(param, (Object)(DecodeMode.fromCode(buff[nextIndex++])));
					break;

				case QR_Inverse:
					params.add(param, (Object)(PolarityType.fromCode(buff[nextIndex++])));
					break;

				case Aztec_Inverse:
					params.add(param, (Object)(PolarityMode.fromCode(buff[nextIndex++])));
					break;

				case HanXin_Inverse:
					params.add(param, (Object)(PolaritySelection.fromCode(buff[nextIndex++])));
					break;

				case Redundancy_Level:
					params.add(param, (Object)(AccessLevel.fromCode(buff[nextIndex++])));
					break;

				case Security_Level:
					params.add(param, (Object)(ConfidenceLevel.fromCode(buff[nextIndex++])));
					break;

				case Quiet_Zone_Level_1D:
					params.add(param, (Object)(ValidationLevel.fromCode(buff[nextIndex++])));
					break;

				case Intercharacter_Gap_Size:
					params.add(param, (Object)(SymbolSize.fromCode(buff[nextIndex++])));
					break;

				default:
					// The code bytes were already consumed above, and no value byte is read,
					// matching what getBytes writes for such a parameter.
					Logger.debug(LOG_TAG, 2, "DEBUG. parseParams() - Unknown parameter ");
					break;
				}
				} catch (ArrayIndexOutOfBoundsException e) {
					// A buffer that ends right after a known code lacks its value byte. The whole
					// parse then fails with InvalidParameter instead of returning the entries read
					// so far.
					Logger.error(LOG_TAG, "ERROR. parseParams() - Missing parameter value");
					throw new ResultException(ErrorCode.InvalidParameter);
				}
			} else {
				// Unrecognized byte: skip it and keep scanning
				nextIndex++;
			}
		}

		// Bytes that match no code are skipped one at a time, so a buffer of only such bytes
		// yields an empty set rather than an error.
		return params;
	}

}
