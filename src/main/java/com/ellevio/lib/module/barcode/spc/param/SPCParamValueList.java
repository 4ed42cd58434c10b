/*
 * Holds an ordered list of barcode-scanner parameter entries, each pairing an SPCParamName with a
 * typed value, and converts between that list and a semicolon-separated command string. getCommand
 * walks the list and, for each entry, appends the name's command text followed by the value.
 * Booleans are written as 1 or 0, enums as their numeric code, and length limits as decimal
 * integers, with the switch on SPCParamName choosing the form. parseParams runs the other way: it
 * splits the text on semicolons, recognizes each piece's name, reads a trailing response-type
 * character and the number before it, and rebuilds a typed value using the same grouping. Both
 * switches must put each name in the same group, or a value written by one will not read back as
 * the same type in the other. Every instance method is synchronized on the list object, so calls
 * from different threads on one list do not interleave.
 */
package com.ellevio.lib.module.barcode.spc.param;

import com.ellevio.lib.diagnostics.ATException;
import com.ellevio.lib.module.barcode.spc.type.AustralianPostInterpretation;
import com.ellevio.lib.module.barcode.spc.type.CheckDigit;
import com.ellevio.lib.module.barcode.spc.type.CodabarCheckCharacter;
import com.ellevio.lib.module.barcode.spc.type.CodabarConcatenation;
import com.ellevio.lib.module.barcode.spc.type.Code11CheckDigitsRequired;
import com.ellevio.lib.module.barcode.spc.type.Code39CheckCharacter;
import com.ellevio.lib.module.barcode.spc.type.CodePages;
import com.ellevio.lib.module.barcode.spc.type.GS1Emulation;
import com.ellevio.lib.module.barcode.spc.type.MSICheckCharacter;
import com.ellevio.lib.module.barcode.spc.type.ResponseType;
import com.ellevio.lib.module.barcode.spc.type.UPCAEAN13ExtendedCouponCode;
import com.ellevio.lib.module.barcode.spc.type.VideoReverse;
import com.ellevio.lib.module.barcode.types.BarcodePostType;
import com.ellevio.lib.types.ResultCode;
import com.ellevio.lib.util.diagnotics.ATLog;

import java.util.ArrayList;

public class SPCParamValueList {

	// Constants
	//
	
	private final static String TAG = SPCParamValueList.class.getSimpleName();
	/**
	 * Log level passed to ATLog.d for the per-entry trace messages in getCommand and parseParams.
	 */
	private final static int DEBUG = 2;
	/**
	 * Log level passed to ATLog.i when parseParams logs its raw input.
	 */
	private final static int INFO = 6;

	// Member variables
	//

	private ArrayList<SPCParamValue> mList;

	// Constructor	
	//

	public SPCParamValueList() {
		// The other constructors chain to this one, so mList exists once any constructor returns;
		// insertion order is kept and decides both lookup order and command order.
		mList = new ArrayList<SPCParamValue>();
	}

	public SPCParamValueList(SPCParamValue item) {

		// Must run first so the list exists before add stores into it.
		this();
		// A null item is logged and dropped by add, leaving an empty list rather than failing
		// construction.
		this.add(item);
	}

	public SPCParamValueList(SPCParamValue[] items) {

		this();
		// A null array is likewise logged and ignored, giving an empty list.
		this.add(items);
	}

	// Properties
	//

	public synchronized int getCount() {
		// The count includes duplicates, since add never checks whether a name is already present.
		return mList.size();
	}

	// Methods
	//

	/**
	 * Parameter-Value 설정
	 * 
	 * @param item
	 * @return
	 */
	public synchronized boolean add(SPCParamValue item) {
		// Null is refused and reported as false instead of being stored.
		if (item == null) {
			ATLog.e(TAG, "ERROR. add(item) - Invalid parameter");
			return false;
		} else {
			// ArrayList.add returns true, so a non-null item always yields true.
			return mList.add(item);
		}
	}

	/**
	 * Parameter-Value 설정
	 * 
	 * @param items
	 * @return
	 */
	public synchronized boolean add(SPCParamValue[] items) {
		// Only the array reference is checked; its elements are appended as they are, in array
		// order.
		if (items == null) {
			ATLog.e(TAG, "ERROR. add(item) - Invalid parameter");
			return false;
		} else {
			// Starts true so an empty array returns true with nothing added; each ArrayList.add
			// result is ANDed in.
			boolean result = true;
			for (SPCParamValue i : items) {
				result &= mList.add(i);
			}
			return result;
		}
	}

	/**
	 * Parameter 값이 설정된 Parameter-Value 구하기
	 * 
	 * @param name
	 * @return
	 * @throws ATException
	 */
	public synchronized SPCParamValue getAt(SPCParamName name) throws ATException {
		if (name == null) {
			ATLog.e(TAG, "ERROR. getAt() - Invalid parameter");
			throw new ATException(ResultCode.InvalidParameter);
		} else {
			// Linear search in insertion order; if two entries share a name, the earlier one is
			// returned and later ones are never reached.
			for (SPCParamValue info : mList) {
				if (info.getName().equals(name)) {
					return info;
				}
			}
			// A name absent from the list throws NotFoundParameter, distinct from the
			// InvalidParameter used for a null name.
			throw new ATException(ResultCode.NotFoundParameter);
		}
	}

	/**
	 * 사용자 정의 Parameter-Value 구하기
	 * 
	 * @param index
	 * @return
	 * @throws ATException
	 */
	public synchronized SPCParamValue get(int index) throws ATException {
		// Explicit bounds check so a bad index surfaces as ATException InvalidParameter rather
		// than IndexOutOfBoundsException; with three entries, 0 to 2 pass and 3 or -1 throw.
		if (index < 0 || index >= mList.size()) {
			ATLog.e(TAG, "ERROR. get() - out of range !!");
			throw new ATException(ResultCode.InvalidParameter);
		}
		return mList.get(index);
	}

	/**
	 * Parameter 값이 설정된 Parameter-Value의 Value 구하기
	 * 
	 * @param name
	 * @return
	 * @throws ATException
	 */
	public synchronized Object getValueAt(SPCParamName name) throws ATException {
		if (name == null) {
			ATLog.e(TAG, "ERROR. getAt() - Invalid parameter");
			throw new ATException(ResultCode.InvalidParameter);
		} else {
			// Same first-match search as getAt, but returns only the value, which is a Boolean, an
			// Integer or an enum depending on the name.
			for (SPCParamValue info : mList) {
				if (info.getName().equals(name)) {
					return info.getValue();
				}
			}
			throw new ATException(ResultCode.NotFoundParameter);
		}
	}

	/**
	 * 사용자 정의 Parameter-Value의 Value 구하기
	 * 
	 * @param index
	 * @return
	 * @throws ATException
	 */
	public synchronized Object getValue(int index) throws ATException {
		// Same bounds rule as get.
		if (index < 0 || index >= mList.size()) {
			ATLog.e(TAG, "ERROR. get() - out of range !!");
			throw new ATException(ResultCode.InvalidParameter);
		}
		SPCParamValue info = mList.get(index);
		return info.getValue();
	}

	/**
	 * Parameter-Value에 지정하여 Sync-Command 구하기
	 * 
	 * @param engine
	 * @return
	 */
	public synchronized String getCommand(int engine) throws ATException {
		StringBuilder sb = new StringBuilder();
		// An empty list throws instead of returning an empty string, so a returned command always
		// carries at least one entry's text.
		if ((mList == null) || (mList.size() == 0)) {
			ATLog.e(TAG, "ERROR. Parameter is null or zero !!!");
			throw new ATException(ResultCode.InvalidParameter);
		} else {
			for (SPCParamValue info : mList) {

				// The separator goes before every entry but the first, so no leading or trailing
				// semicolon appears.
				if (sb.length() > 0) {
					sb.append(";");
				}
				
				SPCParamName name = info.getName();

				// The name's command text comes first; the value is appended straight after it
				// with no delimiter.
				sb.append(name.getCommand());

				switch (name) {
				// Boolean
				//
				case CodabarStartStopCharacters:
				case Code39StartStopCharacters:
				case Code39Append:
				case Code39FullASCII:
				case Code93Append:
				case ISBT128Concatenation:
				case Code128Append:

				case UPCACheckDigit:
				case UPCANumberSystem:
				case UPCAAddenda2Digit:
				case UPCAAddenda5Digit:
				case UPCAAddendaRequired:
				case UPCAAddendaSeparator:
				case CouponGS1DataBarOutput:

				case UPCE0Expand:
				case UPCE0AddendaRequired:
				case UPCE0AddendaSeparator:
				case UPCE0CheckDigit:
				case UPCE0LeadingZero:
				case UPCE0Addenda2Digit:
				case UPCE0Addenda5Digit:

				case ConvertUPCAtoEAN13:
				case EANJAN13CheckDigit:
				case EANJAN13Addenda2Digit:
				case EANJAN13Addenda5Digit:
				case EANJAN13AddendaRequired:
				case EANJAN13AddendaSeparator:
				case ISBNTranslate:

				case EANJAN8CheckDigit:
				case EANJAN8Addenda2Digit:
				case EANJAN8Addenda5Digit:
				case EANJAN8AddendaRequired:
				case EANJAN8AddendaSeparator:

				case GS1CompositeCodes:

				case UPCEANVersion:

				case QRCodeAppend:
				case AztecAppend:

				case PlanetCodeCheckDigit:
				case PostnetCheckDigit:

				case KoreaPostCheckDigit:

					// The value must be a Boolean here; true becomes "1" and false "0". For
					// example, a boolean entry set to true followed by a length entry set to 20
					// produces that name's text plus "1", then ";", then the second name's text
					// plus "20".
					sb.append(((Boolean) info.getValue()) ? "1" : "0");
					break;

				// enum
				//

				case CodabarCheckCharacter:
					// Enum parameters are written as the decimal form of getCode(), the same
					// number parseParams later passes back to that enum's valueOf.
					sb.append(Integer.toString(((CodabarCheckCharacter) info.getValue()).getCode()));
					break;

				case CodabarConcatenation:
					sb.append(Integer.toString(((CodabarConcatenation) info.getValue()).getCode()));
					break;

				case Code39CheckCharacter:
					sb.append(Integer.toString(((Code39CheckCharacter) info.getValue()).getCode()));
					break;

				case Code39CodePage:
				case Code93CodePage:
				case Code128CodePage:
				case QRCodePage:
				case DataMatrixCodePage:
				case AztecCodePage:
					// All six code-page names share the CodePages type, so one cast and branch
					// serve them.
					sb.append(Integer.toString(((CodePages) info.getValue()).getCode()));
					break;

				case I2of5CheckDigit:
				case NEC2of5CheckDigit:
					sb.append(Integer.toString(((CheckDigit) info.getValue()).getCode()));
					break;

				case Code11CheckDigitsRequired:
					sb.append(Integer.toString(((Code11CheckDigitsRequired) info.getValue()).getCode()));
					break;

				case UPCAEAN13ExtendedCouponCode:
					sb.append(Integer.toString(((UPCAEAN13ExtendedCouponCode) info.getValue()).getCode()));
					break;

				case MSICheckCharacter:
					sb.append(Integer.toString(((MSICheckCharacter) info.getValue()).getCode()));
					break;

				case GS1Emulation:
					sb.append(Integer.toString(((GS1Emulation) info.getValue()).getCode()));
					break;

				// postal

				case PostalCodes2D:
					sb.append(Integer.toString(((BarcodePostType) info.getValue()).getCode()));
					break;

				case AustralianPostInterpretation:
					sb.append(Integer.toString(((AustralianPostInterpretation) info.getValue()).getCode()));
					break;

				case VideoReverse:
					sb.append(Integer.toString(((VideoReverse) info.getValue()).getCode()));
					break;

				// int
				//

				case CodabarMessageLengthMin:
				case CodabarMessageLengthMax:
				case Code39MessageLengthMin:
				case Code39MessageLengthMax:
				case I2of5MessageLengthMin:
				case I2of5MessageLengthMax:
				case NEC2of5MessageLengthMin:
				case NEC2of5MessageLengthMax:
				case Code93MessageLengthMin:
				case Code93MessageLengthMax:
				case Straight2of5IndustrialMessageLengthMin:
				case Straight2of5IndustrialMessageLengthMax:
				case Straight2of5IATAMessageLengthMin:
				case Straight2of5IATAMessageLengthMax:
				case Matrix2of5MessageLengthMin:
				case Matrix2of5MessageLengthMax:
				case Code11MessageLengthMin:
				case Code11MessageLengthMax:
				case Code128MessageLengthMin:
				case Code128MessageLengthMax:
				case GS1128MessageLengthMin:
				case GS1128MessageLengthMax:
				case MSIMessageLengthMin:
				case MSIMessageLengthMax:
				case GS1DataBarExpandedMessageLengthMin:
				case GS1DataBarExpandedMessageLengthMax:
				case CodablockAMessageLengthMin:
				case CodablockAMessageLengthMax:
				case CodablockFMessageLengthMin:
				case CodablockFMessageLengthMax:
				case PDF417MessageLengthMin:
				case PDF417MessageLengthMax:
				case MicroPDF417MessageLengthMin:
				case MicroPDF417MessageLengthMax:
				case GS1CompositeCodeMessageLengthMin:
				case GS1CompositeCodeMessageLengthMax:
				case QRCodeMessageLengthMin:
				case QRCodeMessageLengthMax:
				case DataMatrixMessageLengthMin:
				case DataMatrixMessageLengthMax:
				case MaxiCodeMessageLengthMin:
				case MaxiCodeMessageLengthMax:
				case AztecCodeMessageLengthMin:
				case AztecCodeMessageLengthMax:
				case HanXinCodeMessageLengthMin:
				case HanXinCodeMessageLengthMax:
				case ChinaPostMessageLengthMin:
				case ChinaPostMessageLengthMax:
				case KoreaPostMessageLengthMin:
				case KoreaPostMessageLengthMax:				
					// Length limits are stored as Integer and written in plain decimal, with no
					// padding.
					sb.append(Integer.toString(((Integer) info.getValue())));
					break;
	
				default:
					// An unhandled name is only logged; its command text has already been
					// appended, so it appears with no value after it.
					ATLog.d(TAG, DEBUG, "DEBUG. getCommand() - Unknown parameter name [%s] ", name.toString());
					break;
				}
			}
		}
		
		return sb.toString();
	}

	/**
	 * Parameter-Value에 지정하여 Command 파싱하기
	 * 
	 * @param engine
	 * @return
	 * @throws ATException
	 */
	public static SPCParamValueList parseParams(String data, int engine) throws ATException {
		// Static and builds a fresh list, so it needs no lock of its own; entries are added
		// through the synchronized add.
		SPCParamValueList paramList = new SPCParamValueList();
		Object value = null;
		if ((data == null) || data.isEmpty()) {
			ATLog.e(TAG, "ERROR. parseParams() - Invalid parameter");
			throw new ATException(ResultCode.InvalidParameter);
		} else {

			SPCParamName name;

			ATLog.i(TAG, INFO, "INFO. parseParams(%s, %d)", data, engine);

			// Each semicolon-separated piece is parsed on its own, and the piece order becomes the
			// order of entries in the returned list.
			String[] commands = data.split(";");

			for (String command : commands) {
				// Reset for each piece so a value from an earlier piece cannot carry into an entry
				// whose name falls to the default branch.
				value = null;

				try {
					name = SPCParamName.valueOf(command, 0);
				} catch (ATException e) {
					// Pieces whose name SPCParamName.valueOf does not recognize are skipped
					// silently and leave no entry.
					continue;
				}
				
				// The last character is the response type; the value digits start at offset 6
				ResponseType type = ResponseType.valueOf(command.charAt(command.length() - 1));

				// Worked example: a 9-character piece with "12" at offsets 6 and 7 gives
				// substring(6, 8), so code is 12. Non-digit text there makes Integer.parseInt
				// throw NumberFormatException, and a piece shorter than 7 characters makes
				// substring throw; neither is caught here.
				int code = Integer.parseInt(command.substring(6, command.length() - 1));
				ATLog.d(TAG, DEBUG, "DEBUG. getCommand() - name [%s] ", name.toString());

				switch (name) {
				// Boolean
				//
				case CodabarStartStopCharacters:
				case Code39StartStopCharacters:
				case Code39Append:
				case Code39FullASCII:
				case Code93Append:
				case ISBT128Concatenation:
				case Code128Append:

				case UPCACheckDigit:
				case UPCANumberSystem:
				case UPCAAddenda2Digit:
				case UPCAAddenda5Digit:
				case UPCAAddendaRequired:
				case UPCAAddendaSeparator:
				case CouponGS1DataBarOutput:

				case UPCE0Expand:
				case UPCE0AddendaRequired:
				case UPCE0AddendaSeparator:
				case UPCE0CheckDigit:
				case UPCE0LeadingZero:
				case UPCE0Addenda2Digit:
				case UPCE0Addenda5Digit:

				case ConvertUPCAtoEAN13:
				case EANJAN13CheckDigit:
				case EANJAN13Addenda2Digit:
				case EANJAN13Addenda5Digit:
				case EANJAN13AddendaRequired:
				case EANJAN13AddendaSeparator:
				case ISBNTranslate:

				case EANJAN8CheckDigit:
				case EANJAN8Addenda2Digit:
				case EANJAN8Addenda5Digit:
				case EANJAN8AddendaRequired:
				case EANJAN8AddendaSeparator:

				case GS1CompositeCodes:

				case UPCEANVersion:

				case QRCodeAppend:
				case AztecAppend:

				case PlanetCodeCheckDigit:
				case PostnetCheckDigit:

				case KoreaPostCheckDigit:

					// Only a code of exactly 1 reads as true; 0, 2 or any other number reads as
					// false, which matches the 1 or 0 that getCommand writes.
					value = (code == 1);
					break;

				// enum
				//

				case CodabarCheckCharacter:
					// Each enum is rebuilt from the number through its own valueOf(int); what
					// happens for an unknown number depends on that enum.
					value = CodabarCheckCharacter.valueOf(code);
					break;

				case CodabarConcatenation:
					value = CodabarConcatenation.valueOf(code);
					break;

				case Code39CheckCharacter:
					value = Code39CheckCharacter.valueOf(code);
					break;

				case Code39CodePage:
				case Code93CodePage:
				case Code128CodePage:
				case QRCodePage:
				case DataMatrixCodePage:
				case AztecCodePage:
					// One CodePages lookup serves every code-page name, mirroring the shared
					// branch in getCommand.
					value = CodePages.valueOf(code);
					break;

				case I2of5CheckDigit:
				case NEC2of5CheckDigit:
					value = CheckDigit.valueOf(code);
					break;

				case Code11CheckDigitsRequired:
					value = Code11CheckDigitsRequired.valueOf(code);
					break;

				case UPCAEAN13ExtendedCouponCode:
					value = UPCAEAN13ExtendedCouponCode.valueOf(code);
					break;

				case MSICheckCharacter:
					value = MSICheckCharacter.valueOf(code);
					break;

				case GS1Emulation:
					value = GS1Emulation.valueOf(code);
					break;

				// postal

				case PostalCodes2D:
					value = BarcodePostType.valueOf(code);
					break;

				case AustralianPostInterpretation:
					value = AustralianPostInterpretation.valueOf(code);
					break;

				case VideoReverse:
					value = VideoReverse.valueOf(code);
					break;

				// int
				//

				case CodabarMessageLengthMin:
				case CodabarMessageLengthMax:
				case Code39MessageLengthMin:
				case Code39MessageLengthMax:
				case I2of5MessageLengthMin:
				case I2of5MessageLengthMax:
				case NEC2of5MessageLengthMin:
				case NEC2of5MessageLengthMax:
				case Code93MessageLengthMin:
				case Code93MessageLengthMax:
				case Straight2of5IndustrialMessageLengthMin:
				case Straight2of5IndustrialMessageLengthMax:
				case Straight2of5IATAMessageLengthMin:
				case Straight2of5IATAMessageLengthMax:
				case Matrix2of5MessageLengthMin:
				case Matrix2of5MessageLengthMax:
				case Code11MessageLengthMin:
				case Code11MessageLengthMax:
				case Code128MessageLengthMin:
				case Code128MessageLengthMax:
				case GS1128MessageLengthMin:
				case GS1128MessageLengthMax:
				case MSIMessageLengthMin:
				case MSIMessageLengthMax:
				case GS1DataBarExpandedMessageLengthMin:
				case GS1DataBarExpandedMessageLengthMax:
				case CodablockAMessageLengthMin:
				case CodablockAMessageLengthMax:
				case CodablockFMessageLengthMin:
				case CodablockFMessageLengthMax:
				case PDF417MessageLengthMin:
				case PDF417MessageLengthMax:
				case MicroPDF417MessageLengthMin:
				case MicroPDF417MessageLengthMax:
				case GS1CompositeCodeMessageLengthMin:
				case GS1CompositeCodeMessageLengthMax:
				case QRCodeMessageLengthMin:
				case QRCodeMessageLengthMax:
				case DataMatrixMessageLengthMin:
				case DataMatrixMessageLengthMax:
				case MaxiCodeMessageLengthMin:
				case MaxiCodeMessageLengthMax:
				case AztecCodeMessageLengthMin:
				case AztecCodeMessageLengthMax:
				case HanXinCodeMessageLengthMin:
				case HanXinCodeMessageLengthMax:
				case ChinaPostMessageLengthMin:
				case ChinaPostMessageLengthMax:
				case KoreaPostMessageLengthMin:
				case KoreaPostMessageLengthMax:

					ATLog.d(TAG, DEBUG, "DEBUG. getCommand() - code [%d] ", code);
					// Autoboxed to Integer, the type getCommand casts to when writing length
					// limits back out.
					value = code;
					break;
				default:
					// Unhandled names still produce an entry, but with a null value.
					ATLog.d(TAG, DEBUG, "DEBUG. getCommand() - Unknown parameter name [%s] ", name.toString());
					break;
				}
				
				// The response type read from the last character is stored in each entry alongside
				// the name and value.
				paramList.add(new SPCParamValue(name, value, type));
			}
		}
		return paramList;
	}
}
