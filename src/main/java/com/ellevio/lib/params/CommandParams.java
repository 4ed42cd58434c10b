/*
 * Holds an ordered list of parameter entries and converts it to and from a semicolon-separated
 * command string. Entries are added through the constructor or by parseParams, and are later read
 * either one at a time with getValue or all together with encode. encode and parseParams share the
 * same grouping of parameter codes. Booleans travel as "1" or "0", lengths as plain integers, and
 * each mode type as its getCode() number, which parseParams turns back into a value with the
 * matching fromCode. All members that touch the list except encode are synchronized on the
 * instance.
 */
package com.ellevio.lib.params;

import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.decoder.config.PostalSymbology;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader2.Logger;
import com.ellevio.lib.symbology.settings.CharacterSetMode;
import com.ellevio.lib.symbology.settings.CheckCharacterMode;
import com.ellevio.lib.symbology.settings.CheckDigitCount;
import com.ellevio.lib.symbology.settings.CheckDigitMode;
import com.ellevio.lib.symbology.settings.CodeTableMode;
import com.ellevio.lib.symbology.settings.ConcatenationMode;
import com.ellevio.lib.symbology.settings.EnableMode;
import com.ellevio.lib.symbology.settings.GS1EmulationMode;
import com.ellevio.lib.symbology.settings.Modulo16Mode;
import com.ellevio.lib.symbology.settings.ResponseCode;
import com.ellevio.lib.symbology.settings.Type10CheckMode;
import com.ellevio.lib.symbology.settings.VideoReverseMode;

import java.util.ArrayList;

public class CommandParams {

    /**
     * Log tag passed as the first argument to every Logger call in this class.
     */
    private final static String TAG = "d";

    /**
     * Raw list of ParameterEntry objects kept in insertion order. Readers cast it to
     * ArrayList<ParameterEntry>, so it must only ever hold ParameterEntry instances.
     */
    private ArrayList items;

    /**
     * Creates an empty list. Calling encode on an instance left empty throws InvalidParameter, so
     * entries must be added, as parseParams does, before encoding.
     */
    public CommandParams()
    {
        items = new ArrayList();
    }

    /**
     * Copies the given entries into a new list in array order.
     */
    public CommandParams( ParameterEntry[] entries )
    {
        items = new ArrayList();
        // The boolean result is ignored here. A null array only logs an error and leaves the list
        // empty rather than failing construction.
        this.addItems(entries);
    }

    /**
     * Appends one entry at the end. Duplicates are not checked, so the same parameter code can
     * appear more than once.
     */
    private synchronized boolean addItem( ParameterEntry entry )
    {
        return items.add(entry);
    }

    /**
     * Appends every array element in order and returns false only for a null array. A zero-length
     * array adds nothing and returns true.
     */
    private synchronized boolean addItems(ParameterEntry[] entries)
    {
        if ( entries == null ) {
            Logger.error(TAG, "ERROR. add(item) - Invalid parameter");
            return false;
        }

        // Each add result is ANDed in, so one false makes the overall result false while the
        // remaining entries are still added.
        boolean result = true;
        for ( ParameterEntry entry : entries ) {
            result &= items.add(entry);
        }

        return result;
    }

    /**
     * <b>함수명</b><br>
     *    : getValue<br>
     * <b>기능</b><br>
     *    : 세팅된 매개 변수를 추출한다.<br>
     * <b>파라미터</b><br>
     *    : parameter (I) 매개 변수 코드<br>
     * <b>리턴</b><br>
     *    : Object - 매개 변수값<br>
     * <b>동작</b><br>
     *    : 세팅된 매개 변수를 추출한다.<br>
     */
    final public synchronized Object getValue( ParameterCode parameter ) throws ResultException
    {
        // A null code throws InvalidParameter at once instead of scanning the list.
        if ( parameter == null ) {
            Logger.error(TAG, "ERROR. getAt() - Invalid parameter");
            throw new ResultException(ErrorCode.InvalidParameter);
        }

        // Linear scan in insertion order, so when a code is present twice the first entry wins and
        // later duplicates are never returned.
        for ( ParameterEntry entry : (ArrayList<ParameterEntry>)items ) {
            if (entry.getParameter().equals(parameter))
                return entry.getValue();
        }

        // Reached when no entry matches, including on an empty list. Callers must handle
        // NotFoundParameter rather than expect a null.
        throw new ResultException(ErrorCode.NotFoundParameter);
    }

    /**
     * <b>함수명</b><br>
     *    : encode<br>
     * <b>기능</b><br>
     *    : 세팅된 매개 변수를 추출한다.<br>
     * <b>파라미터</b><br>
     * <b>리턴</b><br>
     *    : String - 명령<br>
     * <b>동작</b><br>
     *    : 세팅된 매개 변수를 추출한다.<br>
     */
    final public String encode( ) throws ResultException
    {
        // Entries are written in insertion order as code followed directly by value, with ";" only
        // between entries. For example, two boolean entries give "<code>1;<code>0". No response
        // character is written, unlike the entries parseParams reads.
        StringBuilder sb = new StringBuilder();

        // Refuses to build a command from no entries, so the result is never an empty string.
        if ( items == null || items.size() == 0 ) {
            Logger.error(TAG, "ERROR. Parameter is null or zero !!!");
            throw new ResultException(ErrorCode.InvalidParameter);
        }

        for ( ParameterEntry entry : (ArrayList<ParameterEntry>)items ) {
            // The separator is added only once something has been written, so the output has no
            // leading or trailing ";".
            if ( sb.length() > 0 ){
                sb.append(";");
            }

            ParameterCode parameter = entry.getParameter();
            // The code goes first with no separator after it. parseParams relies on the code
            // occupying the first six characters of an entry.
            sb.append(parameter.getCode());

            // Picks the value format from the parameter code. The value object must match the type
            // cast in its group and must not be null, because each cast result is unboxed or
            // dereferenced.
            switch (parameter) {

                // Boolean parameters: true is written as "1" and false as "0", which parseParams
                // reads back by comparing the number with 1.
                case ConvertUPCAtoEAN13:
                case UPCACheckDigit:
                case UPCANumberSystem:
                case UPCAAddenda2Digit:
                case UPCAAddenda5Digit:
                case UPCAAddendaRequired:
                case UPCAAddendaSeparator:

                case UPCE0Expand:
                case UPCE0AddendaRequired:
                case UPCE0AddendaSeparator:
                case UPCE0CheckDigit:
                case UPCE0LeadingZero:
                case UPCE0Addenda2Digit:
                case UPCE0Addenda5Digit:

                case EANJAN13CheckDigit:
                case EANJAN13Addenda2Digit:
                case EANJAN13Addenda5Digit:
                case EANJAN13AddendaRequired:
                case EANJAN13AddendaSeparator:

                case EANJAN8CheckDigit:
                case EANJAN8Addenda2Digit:
                case EANJAN8Addenda5Digit:
                case EANJAN8AddendaRequired:
                case EANJAN8AddendaSeparator:

                case ISBNTranslate:

                case UPCEANVersion:

                case Code128Append:
                case ISBT128Concatenation:

                case Code93Append:

                case Code39Append:
                case Code39FullASCII:
                case Code39StartStopCharacters:

                case CodabarStartStopCharacters:

                case GS1CompositeCodes:
                case CouponGS1DataBarOutput:
                case QRCodeAppend:
                case AztecAppend:

                case PostnetCheckDigit:
                case KoreaPostCheckDigit:
                case PlanetCodeCheckDigit:
                {
                    Boolean value = (Boolean) entry.getValue();
                    sb.append(value ? "1" : "0");
                }
                break;

                // Message-length limits are written as plain decimal text with no padding. For
                // example, a value of 12 gives the code followed by "12".
                case MSIMessageLengthMin:
                case MSIMessageLengthMax:
                case GS1128MessageLengthMin:
                case GS1128MessageLengthMax:
                case Code128MessageLengthMin:
                case Code128MessageLengthMax:
                case Code11MessageLengthMin:
                case Code11MessageLengthMax:
                case Matrix2of5MessageLengthMin:
                case Matrix2of5MessageLengthMax:

                case Straight2of5IndustrialMessageLengthMin:
                case Straight2of5IndustrialMessageLengthMax:
                case Straight2of5IATAMessageLengthMax:
                case Straight2of5IATAMessageLengthMin:
                case Code93MessageLengthMin:
                case Code93MessageLengthMax:
                case NEC2of5MessageLengthMin:
                case NEC2of5MessageLengthMax:
                case I2of5MessageLengthMin:
                case I2of5MessageLengthMax:
                case Code39MessageLengthMin:
                case Code39MessageLengthMax:
                case CodabarMessageLengthMin:
                case CodabarMessageLengthMax:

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
                {
                    Integer value = (Integer) entry.getValue();
                    sb.append(Integer.toString(value));
                }
                break;

                // From here on, each group writes the numeric getCode() of a settings enum.
                // parseParams decodes the same number with that enum's fromCode.
                case MSICheckCharacter:
                {
                    Type10CheckMode value = (Type10CheckMode) entry.getValue();
                    sb.append(Integer.toString(value.getCode()));
                }
                break;

                case I2of5CheckDigit:
                case NEC2of5CheckDigit:
                {
                    CheckDigitMode value = (CheckDigitMode) entry.getValue();
                    sb.append(Integer.toString(value.getCode()));
                }
                break;

                case Code39CheckCharacter:
                {
                    CheckCharacterMode value = (CheckCharacterMode) entry.getValue();
                    sb.append(Integer.toString(value.getCode()));
                }
                break;

                // The three one-dimensional code-page parameters share CharacterSetMode with the
                // QR, Data Matrix and Aztec code pages handled further down.
                case Code39CodePage:
                case Code93CodePage:
                case Code128CodePage:
                {
                    CharacterSetMode value = (CharacterSetMode) entry.getValue();
                    sb.append(Integer.toString(value.getCode()));
                }
                break;

                case Code11CheckDigitsRequired:
                {
                    CheckDigitCount value = (CheckDigitCount) entry.getValue();
                    sb.append(Integer.toString(value.getCode()));
                }
                break;

                case CodabarCheckCharacter:
                {
                    Modulo16Mode value = (Modulo16Mode) entry.getValue();
                    sb.append(Integer.toString(value.getCode()));
                }
                break;

                case GS1Emulation:
                {
                    GS1EmulationMode value = (GS1EmulationMode) entry.getValue();
                    sb.append(Integer.toString(value.getCode()));
                }
                break;

                case AustralianPostInterpretation:
                {
                    CodeTableMode value = (CodeTableMode) entry.getValue();
                    sb.append(Integer.toString(value.getCode()));
                }
                break;

                case CodabarConcatenation:
                {
                    EnableMode value = (EnableMode) entry.getValue();
                    sb.append(Integer.toString(value.getCode()));
                }
                break;

                case UPCAEAN13ExtendedCouponCode:
                {
                    ConcatenationMode value = (ConcatenationMode) entry.getValue();
                    sb.append(Integer.toString(value.getCode()));
                }
                break;

                case QRCodePage:
                case DataMatrixCodePage:
                case AztecCodePage:
                {
                    CharacterSetMode value = (CharacterSetMode) entry.getValue();
                    sb.append(Integer.toString(value.getCode()));
                }
                break;

                case PostalCodes2D:
                {
                    PostalSymbology value = (PostalSymbology) entry.getValue();
                    sb.append(Integer.toString(value.getCode()));
                }
                break;

                case VideoReverse:
                {
                    VideoReverseMode value = (VideoReverseMode) entry.getValue();
                    sb.append(Integer.toString(value.getCode()));
                }
                break;

                // Unlisted codes still get their code and any preceding separator written, but no
                // value is appended.
                default:
                    Logger.debug(TAG, 2, "DEBUG. getCommand() - Unknown parameter name [%s] ", parameter.toString());
                    break;
            }
        }

        // Entries appear in the string in the same order they were added.
        return sb.toString();
    }

    /**
     * Builds a new instance from a reply string made of ";"-separated entries, each laid out as a
     * six-character code, a decimal number, then one response character. len only appears in the
     * log line.
     */
    public static CommandParams parseParams(String param, int len) throws ResultException
    {
        CommandParams retParams = new CommandParams();
        // A null or empty reply throws InvalidParameter, so the method never returns an empty
        // instance for missing input.
        if ( param == null || param.isEmpty() ) {
            Logger.error(TAG, "ERROR. parseParams() - Invalid parameter");
            throw new ResultException(ErrorCode.InvalidParameter);
        }

        Logger.info(TAG, 6, "INFO. parseParams(%s, %d)", param, len);

        ParameterCode paramCode;
        ResponseCode respCode;
        int code = 0;
        // String.split drops trailing empty pieces, so a reply ending in ";" adds no extra
        // segment.
        String[] codes = param.split(";");
        for ( String paramValue : codes ) {
            Object value = null;
            // Segments whose code cannot be resolved are skipped silently, and the remaining
            // segments are still parsed.
            try { paramCode = ParameterCode.fromCode(paramValue, 0); } catch (ResultException e) { continue; }

            // The final character of the segment is the response character, kept with the entry
            // alongside the value.
            respCode = ResponseCode.fromCode(paramValue.charAt(paramValue.length() - 1));

            // The number sits between the six-character code and the response character. For a
            // nine-character segment, substring(6, 8) takes two digits such as "12", giving 12.
            // Text that is not a number raises NumberFormatException, which is not caught here and
            // leaves the method.
            code = Integer.parseInt(paramValue.substring(6, paramValue.length() - 1));
            Logger.debug(TAG, 2, "DEBUG. getCommand() - name [%s] ", paramCode.toString());

            // Turns the raw number into the value type that encode expects for the same code, so a
            // parsed instance can be encoded again.
            switch (paramCode) {

                case ConvertUPCAtoEAN13:
                case UPCACheckDigit:
                case UPCANumberSystem:
                case UPCAAddenda2Digit:
                case UPCAAddenda5Digit:
                case UPCAAddendaRequired:
                case UPCAAddendaSeparator:

                case UPCE0Expand:
                case UPCE0AddendaRequired:
                case UPCE0AddendaSeparator:
                case UPCE0CheckDigit:
                case UPCE0LeadingZero:
                case UPCE0Addenda2Digit:
                case UPCE0Addenda5Digit:

                case EANJAN13CheckDigit:
                case EANJAN13Addenda2Digit:
                case EANJAN13Addenda5Digit:
                case EANJAN13AddendaRequired:
                case EANJAN13AddendaSeparator:

                case EANJAN8CheckDigit:
                case EANJAN8Addenda2Digit:
                case EANJAN8Addenda5Digit:
                case EANJAN8AddendaRequired:
                case EANJAN8AddendaSeparator:

                case ISBNTranslate:
                case UPCEANVersion:

                case Code128Append:
                case ISBT128Concatenation:

                case Code93Append:

                case Code39Append:
                case Code39FullASCII:
                case Code39StartStopCharacters:

                case CodabarStartStopCharacters:

                case GS1CompositeCodes:
                case CouponGS1DataBarOutput:
                case QRCodeAppend:
                case AztecAppend:

                case PostnetCheckDigit:
                case KoreaPostCheckDigit:
                case PlanetCodeCheckDigit:
                {
                    // Only the number 1 maps to true. Any other number, such as 0 or 2, gives
                    // false.
                    value = (code == 1);
                }
                break;

                case MSIMessageLengthMin:
                case MSIMessageLengthMax:
                case GS1128MessageLengthMin:
                case GS1128MessageLengthMax:
                case Code128MessageLengthMin:
                case Code128MessageLengthMax:
                case Code11MessageLengthMin:
                case Code11MessageLengthMax:
                case Matrix2of5MessageLengthMin:
                case Matrix2of5MessageLengthMax:

                case Straight2of5IndustrialMessageLengthMin:
                case Straight2of5IndustrialMessageLengthMax:
                case Straight2of5IATAMessageLengthMax:
                case Straight2of5IATAMessageLengthMin:
                case Code93MessageLengthMin:
                case Code93MessageLengthMax:
                case NEC2of5MessageLengthMin:
                case NEC2of5MessageLengthMax:
                case I2of5MessageLengthMin:
                case I2of5MessageLengthMax:
                case Code39MessageLengthMin:
                case Code39MessageLengthMax:
                case CodabarMessageLengthMin:
                case CodabarMessageLengthMax:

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
                {
                    Logger.debug(TAG, 2, "DEBUG. getCommand() - code [%d] ", code);
                    // Length limits are stored as the parsed Integer without any range check.
                    value = code;
                }
                break;

                case MSICheckCharacter:
                {
                    // Each enum group from here on maps the number back through fromCode, the
                    // reverse of the getCode() call used in encode.
                    value = Type10CheckMode.fromCode(code);
                }
                break;

                case I2of5CheckDigit:
                case NEC2of5CheckDigit:
                {
                    value = CheckDigitMode.fromCode(code);
                }
                break;

                case Code39CheckCharacter:
                {
                    value = CheckCharacterMode.fromCode(code);
                }
                break;

                case Code39CodePage:
                case Code93CodePage:
                case Code128CodePage:
                {
                    value = CharacterSetMode.fromCode(code);
                }
                break;

                case Code11CheckDigitsRequired:
                {
                    value = CheckDigitCount.fromCode(code);
                }
                break;

                case CodabarCheckCharacter:
                {
                    value = Modulo16Mode.fromCode(code);
                }
                break;

                case GS1Emulation:
                {
                    value = GS1EmulationMode.fromCode(code);
                }
                break;

                case AustralianPostInterpretation:
                {
                    value = CodeTableMode.fromCode(code);
                }
                break;

                case CodabarConcatenation:
                {
                    value = EnableMode.fromCode(code);
                }
                break;

                case UPCAEAN13ExtendedCouponCode:
                {
                    value = ConcatenationMode.fromCode(code);
                }
                break;

                case QRCodePage:
                case DataMatrixCodePage:
                case AztecCodePage:
                {
                    value = CharacterSetMode.fromCode(code);
                }
                break;

                case PostalCodes2D:
                {
                    value = PostalSymbology.fromCode(code);
                }
                break;

                case VideoReverse:
                {
                    value = VideoReverseMode.fromCode(code);
                }
                break;

                // For an unlisted code, value stays null and the entry is still added below, so
                // getValue on that code returns null instead of throwing NotFoundParameter.
                default:
                    Logger.debug(TAG, 2, "DEBUG. getCommand() - Unknown parameter name [%s] ", paramCode.toString());
                    break;
            }

            // One entry is added per resolved segment in reply order, keeping any repeated codes.
            retParams.addItem(new ParameterEntry(paramCode, value, respCode));
        }

        // The result holds only the segments that resolved. If every segment was skipped it is
        // empty, and calling encode on it throws InvalidParameter.
        return retParams;
    }
}
