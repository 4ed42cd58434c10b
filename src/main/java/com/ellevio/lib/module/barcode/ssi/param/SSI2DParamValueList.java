/*
 * Keeps an ordered list of scanner parameter name/value pairs and converts it to and from a flat
 * byte sequence. Callers fill the list through the constructors or the add overloads and read
 * entries back by index or by name. getBytes then writes each entry as its command bytes, followed
 * for most names by a single value byte. parseParams walks such a sequence the other way and
 * builds a new list, grouping names the same way so that each value comes back as the Java type
 * getBytes casts to. The two switch statements must stay in step: a name that writes a value byte
 * in one must read one in the other.
 */
package com.ellevio.lib.module.barcode.ssi.param;

import com.ellevio.lib.diagnostics.ATException;
import com.ellevio.lib.module.barcode.ssi.type.AustraliaPostFormat;
import com.ellevio.lib.module.barcode.ssi.type.AztecInverse;
import com.ellevio.lib.module.barcode.ssi.type.BooklandISBNFormat;
import com.ellevio.lib.module.barcode.ssi.type.CodabarStartStopCharactersDetection;
import com.ellevio.lib.module.barcode.ssi.type.Code11CheckDigitVerification;
import com.ellevio.lib.module.barcode.ssi.type.CompositeBeepMode;
import com.ellevio.lib.module.barcode.ssi.type.CouponReport;
import com.ellevio.lib.module.barcode.ssi.type.DataMatrixInverse;
import com.ellevio.lib.module.barcode.ssi.type.DecodeMirrorImages;
import com.ellevio.lib.module.barcode.ssi.type.DecodeUpcEanJanSupplementals;
import com.ellevio.lib.module.barcode.ssi.type.GS1DataBarLimitedSecurityLevel;
import com.ellevio.lib.module.barcode.ssi.type.HanXinInverse;
import com.ellevio.lib.module.barcode.ssi.type.I2of5CheckDigitVerification;
import com.ellevio.lib.module.barcode.ssi.type.ISBTConcatenation;
import com.ellevio.lib.module.barcode.ssi.type.IntercharacterGapSize;
import com.ellevio.lib.module.barcode.ssi.type.Inverse1D;
import com.ellevio.lib.module.barcode.ssi.type.MSICheckDigitAlgorithm;
import com.ellevio.lib.module.barcode.ssi.type.MSICheckDigits;
import com.ellevio.lib.module.barcode.ssi.type.Preamble;
import com.ellevio.lib.module.barcode.ssi.type.QRInverse;
import com.ellevio.lib.module.barcode.ssi.type.QuietZoneLevel1D;
import com.ellevio.lib.module.barcode.ssi.type.RedundancyLevel;
import com.ellevio.lib.module.barcode.ssi.type.SecurityLevel;
import com.ellevio.lib.module.barcode.ssi.type.UpcCompositeMode;
import com.ellevio.lib.module.barcode.ssi.type.UpcEanJanSupplementalAIMIDFormat;
import com.ellevio.lib.types.ResultCode;
import com.ellevio.lib.util.diagnotics.ATLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Every instance method locks on the instance, so one list can be filled on one thread and encoded
 * on another; entries keep insertion order and add does not check for repeated names.
 */
public class SSI2DParamValueList {

    // //////////////////////////////////////////////////////////////////////
    // Constant
    // //////////////////////////////////////////////////////////////////////

    private static final String TAG = SSI2DParamValueList.class.getSimpleName();

    /**
     * Level passed to ATLog.d for the unknown-name messages in both switch statements.
     */
    private static final int DEBUG = 2;

    /**
     * Level passed to ATLog.i for the closing message of getBytes.
     */
    private static final int INFO = 6;
    // //////////////////////////////////////////////////////////////////////
    // Private Member Variable
    // //////////////////////////////////////////////////////////////////////

    private ArrayList<SSI2DParamValue> mList;

    // //////////////////////////////////////////////////////////////////////
    // Constructor
    // //////////////////////////////////////////////////////////////////////

    public SSI2DParamValueList() {
        mList = new ArrayList<SSI2DParamValue>();
    }

    public SSI2DParamValueList(SSI2DParamValue item) {
        // Chaining to this() creates mList before add uses it; a null item is only logged, so the
        // list is left empty instead of the constructor throwing.
        this();

        add(item);
    }

    public SSI2DParamValueList(SSI2DParamValue[] list) {
        // A null array is likewise only logged and leaves the list empty.
        this();

        add(list);
    }

    // //////////////////////////////////////////////////////////////////////
    // Public Method
    // //////////////////////////////////////////////////////////////////////

    public synchronized int getCount() {
        return mList.size();
    }

    /**
     * Returns false for a null item instead of throwing; otherwise it returns the result of
     * ArrayList.add, which is true.
     */
    public synchronized boolean add(SSI2DParamValue item) {

        if (item == null) {
            ATLog.e(TAG, "ERROR. add(item) - Invalid parameter");
            return false;
        }

        return mList.add(item);
    }

    /**
     * Appends the elements in array order and ANDs the results of ArrayList.add; since that call
     * returns true, the method returns false only when the array itself is null.
     */
    public synchronized boolean add(SSI2DParamValue[] list) {

        if (list != null) {
            boolean result = true;

            for (SSI2DParamValue item : list) {
                result &= mList.add(item);
            }

            return result;
        }

        ATLog.e(TAG, "ERROR. add(item) - Invalid parameter");
        return false;
    }

    /**
     * The value is stored as the given Object, so it must already have the type getBytes casts to
     * for this name, for example an Integer for a Set_Length name or a Boolean for a check-digit
     * switch.
     */
    public synchronized boolean add(SSI2DParamName name, Object value) {

        if (name == null || value == null) {
            ATLog.e(TAG, "ERROR. add(name,value) - Invalid parameter");
            return false;
        }
        return mList.add(new SSI2DParamValue(name, value));
    }

    /**
     * A linear scan in insertion order that returns the first entry with this name. With repeated
     * names, the later entries can only be reached through get(int). A missing name throws
     * NotFoundParameter rather than returning null.
     */
    public synchronized SSI2DParamValue getAt(SSI2DParamName name) throws ATException {
        if (name == null) {
            ATLog.e(TAG, "ERROR. getAt() - Invalid parameter");
            throw new ATException(ResultCode.InvalidParameter);
        }

        SSI2DParamValue item = null;
        for (Iterator<SSI2DParamValue> iterator = mList.iterator(); iterator.hasNext(); ) {
            item = iterator.next();
            // Enum constants compare by identity, so equals matches only the same constant.
            if (item.getName().equals(name)) {
                return item;
            }
        }

        throw new ATException(ResultCode.NotFoundParameter);
    }

    /**
     * The index must lie in 0 to getCount()-1; anything else, including any index on an empty
     * list, throws InvalidParameter instead of IndexOutOfBoundsException.
     */
    public synchronized SSI2DParamValue get(int index) throws ATException {

        if (index < 0 || index >= mList.size()) {
            ATLog.e(TAG, "ERROR. get() - out of range !!");
            throw new ATException(ResultCode.InvalidParameter);
        }

        return mList.get(index);
    }

    /**
     * Uses the same first-match search as getAt but returns only the stored value; callers cast it
     * to the type that belongs to the name.
     */
    public synchronized Object getValueAt(SSI2DParamName name) throws ATException {
        if (name == null) {
            ATLog.e(TAG, "ERROR. getValueAt() - Invalid parameter");
            throw new ATException(ResultCode.InvalidParameter);
        }

        SSI2DParamValue item = null;
        for (Iterator<SSI2DParamValue> iterator = mList.iterator(); iterator.hasNext(); ) {
            item = iterator.next();
            if (item.getName().equals(name)) {
                return item.getValue();
            }
        }

        throw new ATException(ResultCode.NotFoundParameter);
    }

    /**
     * Index rules match get(int), so on an empty list every index is rejected.
     */
    public synchronized Object getValue(int index) throws ATException {

        if (index < 0 || index >= mList.size()) {
            ATLog.e(TAG, "ERROR. get() - out of range !!");
            throw new ATException(ResultCode.InvalidParameter);
        }

        return mList.get(index).getValue();
    }

    /**
     * Builds the wire form by writing, for each entry in list order, the command bytes of its name
     * and then one value byte chosen by the switch below. The result always holds at least one
     * command, because an empty list is rejected first.
     */
    public synchronized byte[] getBytes(int engine) throws ATException {

        ByteArrayOutputStream writer = new ByteArrayOutputStream();
        byte[] value = null;

        // Checked before anything is written, so an empty list raises InvalidParameter and never
        // yields an empty array.
        if (mList == null || mList.size() == 0) {
            ATLog.e(TAG, "ERROR. Parameter is null or zero !!!");
            throw new ATException(ResultCode.InvalidParameter);
        }

        //
        // Append parameter command.
        //

        SSI2DParamName name = null;
        // Each entry adds name.getCommand().length bytes, plus one value byte unless its name
        // falls to the default branch; for example, two entries with two-byte commands and one
        // value byte each give six bytes.
        for (SSI2DParamValue prev : mList) {
            name = prev.getName();
            try {
                // write(byte[]) is declared on OutputStream with IOException, hence the catch; if
                // it fires, the entry is skipped whole, so no value byte is written without its
                // command.
                writer.write(name.getCommand());
            } catch (IOException e) {
                ATLog.e(TAG, "ERROR. getBytes() - Failed to write %s parameter name",
                        name.toString());
                continue;
            }

            //
            // Append parameter value.
            //

            switch (name) {
                case Bookland_ISBN_Format:
                    // Enum-coded values are written as their getCode() narrowed to a byte; a
                    // stored value of another type fails here with ClassCastException, which
                    // getBytes does not catch.
                    writer.write((byte) (((BooklandISBNFormat) prev.getValue()).getCode()));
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
                    // Integer lengths are masked to their low eight bits, so 200 is written as
                    // 0xC8 and 300 wraps to 0x2C (44); parseParams reads 0xC8 back as 200 because
                    // it masks the signed byte the same way.
                    writer.write((byte) ((int) prev.getValue() & 0xFF));
                    break;
                case Decode_UPC_EAN_JAN_Supplementals:
                    writer.write((byte) ((DecodeUpcEanJanSupplementals) prev.getValue())
                            .getCode());
                    break;
                case Decode_UPC_EAN_JAN_Supplemental_AIM_ID:
                    writer.write((byte) ((UpcEanJanSupplementalAIMIDFormat) prev.getValue())
                            .getCode());
                    break;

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
                    // Boolean switches become 0x01 for true and 0x00 for false, and parseParams
                    // maps both back to the same boolean.
                    writer.write((byte) ((boolean) prev.getValue() ? 0x01 : 0x00));
                    break;
                case UPC_A_Preamble:
                case UPC_E_Preamble:
                case UPC_E1_Preamble:
                    // All three preamble names share the Preamble type, so one code table serves
                    // each of them.
                    writer.write((byte) ((Preamble) prev.getValue()).getCode());
                    break;
                case Coupon_Report:
                    writer.write((byte) ((CouponReport) prev.getValue()).getCode());
                    break;
                case ISBT_Concatenation:
                    writer.write((byte) ((ISBTConcatenation) prev.getValue()).getCode());
                    break;
                case Code11_Check_Digit_Verification:
                    writer.write((byte) ((Code11CheckDigitVerification) prev.getValue())
                            .getCode());
                    break;
                case I2of5_Check_Digit_Verification:
                    writer.write((byte) ((I2of5CheckDigitVerification) prev.getValue())
                            .getCode());
                    break;
                case Codabar_Upper_Lower_Start_Stop_Characters_Dectection:
                    writer.write((byte) ((CodabarStartStopCharactersDetection) prev.getValue())
                            .getCode());
                    break;
                case MSI_Check_Digits:
                    writer.write((byte) ((MSICheckDigits) prev.getValue()).getCode());
                    break;
                case MSI_Check_Digit_Algorithm:
                    writer.write((byte) ((MSICheckDigitAlgorithm) prev.getValue()).getCode());
                    break;
                case Inverse_1D:
                    writer.write((byte) ((Inverse1D) prev.getValue()).getCode());
                    break;
                case Australia_Post_Format:
                    writer.write((byte) ((AustraliaPostFormat) prev.getValue()).getCode());
                    break;
                case GS1_DataBar_Limited_Security_Level:
                    writer.write((byte) ((GS1DataBarLimitedSecurityLevel) prev.getValue())
                            .getCode());
                    break;
                case UPC_Composite_Mode:
                    writer.write((byte) ((UpcCompositeMode) prev.getValue()).getCode());
                    break;
                case Composite_Beep_Mode:
                    writer.write((byte) ((CompositeBeepMode) prev.getValue()).getCode());
                    break;
                case Data_Matrix_Inverse:
                    writer.write((byte) ((DataMatrixInverse) prev.getValue()).getCode());
                    break;
                case Decode_Mirror_Images:
                    writer.write((byte) ((DecodeMirrorImages) prev.getValue()).getCode());
                    break;
                case QR_Inverse:
                    writer.write((byte) ((QRInverse) prev.getValue()).getCode());
                    break;
                case Aztec_Inverse:
                    writer.write((byte) ((AztecInverse) prev.getValue()).getCode());
                    break;
                case HanXin_Inverse:
                    writer.write((byte) ((HanXinInverse) prev.getValue()).getCode());
                    break;
                case Redundancy_Level:
                    writer.write((byte) ((RedundancyLevel) prev.getValue()).getCode());
                    break;
                case Security_Level:
                    writer.write((byte) ((SecurityLevel) prev.getValue()).getCode());
                    break;
                case Quiet_Zone_Level_1D:
                    writer.write((byte) ((QuietZoneLevel1D) prev.getValue()).getCode());
                    break;
                case Intercharacter_Gap_Size:
                    writer.write((byte) ((IntercharacterGapSize) prev.getValue()).getCode());
                    break;
                default:
                    // Names not listed above have already had their command written but get no
                    // value byte; parseParams reads none for them either, which keeps the two
                    // methods in step.
                    ATLog.d(TAG, DEBUG,
                            "DEBUG. getBytes() - Unknown parameter name [%s] ",
                            name.toString());
                    break;
            }
        }

        //
        // Make byte array of parameter.
        //

        try {
            // flush on a ByteArrayOutputStream does no work, but the IOException in the
            // OutputStream signature must be handled; a failure here is reported as
            // FailedParameter.
            writer.flush();
        } catch (IOException e) {
            ATLog.e(TAG, "ERROR. getBytes() - Failed to flush parameter");
            throw new ATException(ResultCode.FailedParameter);
        }

        // The bytes are copied out before close, and close on a ByteArrayOutputStream has no
        // effect, so the returned array is complete.
        value = writer.toByteArray();

        try {
            writer.close();
        } catch (IOException e) {
            ATLog.e(TAG, "ERROR. getBytes() - Failed to close parameter");
            throw new ATException(ResultCode.FailedParameter);
        }

        // Logged once per successful call, with the engine value the caller passed.
        ATLog.i(TAG, INFO, "INFO. getBytes(%d)", engine);

        return value;
    }

    // //////////////////////////////////////////////////////////////////////
    // Public Static Method
    // //////////////////////////////////////////////////////////////////////

    public static SSI2DParamValueList parseParams(byte[] data, int engine) throws ATException {

        // Reverse of getBytes. The bytes are scanned left to right and one entry is added per
        // recognised command, in the order found. Every recognised command except those in the
        // default branch must be followed by its value byte. If the data ends right after such a
        // command, an ATException is thrown. An empty array returns an empty list, which getBytes
        // would reject.
        SSI2DParamValueList list = new SSI2DParamValueList();
        // Declared outside the loop so the value switch sees the name matched at the current
        // position.
        SSI2DParamName name = null;
        // Read position in data; it only moves forward, by one for an unmatched byte, by the
        // command length on a match, and by one more for each value byte read.
        int readred = 0;

        // A null array is rejected up front with InvalidParameter, whereas the add overloads only
        // log a null argument.
        if (data == null) {
            ATLog.e(TAG, "ERROR. parseParams() - Invalid parameter");
            throw new ATException(ResultCode.InvalidParameter);
        }

        //
        // Parsing parameter list
        //

        while (readred < data.length) {

            //
            // Check parameter name.
            //

            name = SSI2DParamName.valueOf(data, readred);
            // A byte that starts no known command is skipped on its own, so stray bytes between
            // commands are dropped and matching resumes at the next offset instead of the parse
            // stopping.
            if (name == null) {
                readred++;
                continue;
            }

            // Moves past the whole command, so readred now points at the value byte if the name
            // has one.
            readred += name.getCommand().length;

            //
            // Parsing parameter value.
            //

            try {
            // Each case reads the byte at readred and advances by one; a read past the end raises
            // ArrayIndexOutOfBoundsException, which is caught below.
            switch (name) {
                case Bookland_ISBN_Format:
                    // If a valueOf lookup yields null, add(name, value) logs it and drops the
                    // entry, yet the value byte has already been consumed, so parsing carries on
                    // at the next command.
                    list.add(name, BooklandISBNFormat.valueOf(data[readred++]));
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
                    // The cast applies before the mask, giving 0 to 255; for example byte 0xFF
                    // reads as 255, not -1. The int is boxed to an Integer, matching the cast in
                    // getBytes.
                    list.add(name, (int) data[readred++] & 0xFF);
                    break;
                case Decode_UPC_EAN_JAN_Supplementals:
                    list.add(name, DecodeUpcEanJanSupplementals.valueOf(data[readred++]));
                    break;
                case Decode_UPC_EAN_JAN_Supplemental_AIM_ID:
                    list.add(name, UpcEanJanSupplementalAIMIDFormat.valueOf(data[readred++]));
                    break;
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
                    // Java bytes are signed, so only 0x01 to 0x7F give true; 0x00 and 0x80 to 0xFF
                    // give false, so 0xFF, for example, reads as false.
                    list.add(name, (data[readred++]) > 0 ? true : false);
                    break;
                case UPC_A_Preamble:
                case UPC_E_Preamble:
                case UPC_E1_Preamble:
                    list.add(name, Preamble.valueOf(data[readred++]));
                    break;
                case Coupon_Report:
                    list.add(name, CouponReport.valueOf(data[readred++]));
                    break;
                case ISBT_Concatenation:
                    list.add(name, ISBTConcatenation.valueOf(data[readred++]));
                    break;
                case Code11_Check_Digit_Verification:
                    list.add(name, Code11CheckDigitVerification.valueOf(data[readred++]));
                    break;
                case I2of5_Check_Digit_Verification:
                    list.add(name, I2of5CheckDigitVerification.valueOf(data[readred++]));
                    break;
                case Codabar_Upper_Lower_Start_Stop_Characters_Dectection:
                    list.add(name,
                            CodabarStartStopCharactersDetection.valueOf(data[readred++]));
                    break;
                case MSI_Check_Digits:
                    list.add(name, MSICheckDigits.valueOf(data[readred++]));
                    break;
                case MSI_Check_Digit_Algorithm:
                    list.add(name, MSICheckDigitAlgorithm.valueOf(data[readred++]));
                    break;
                case Inverse_1D:
                    list.add(name, Inverse1D.valueOf(data[readred++]));
                    break;
                case Australia_Post_Format:
                    list.add(name, AustraliaPostFormat.valueOf(data[readred++]));
                    break;
                case GS1_DataBar_Limited_Security_Level:
                    list.add(name, GS1DataBarLimitedSecurityLevel.valueOf(data[readred++]));
                    break;
                case UPC_Composite_Mode:
                    list.add(name, UpcCompositeMode.valueOf(data[readred++]));
                    break;
                case Composite_Beep_Mode:
                    list.add(name, CompositeBeepMode.valueOf(data[readred++]));
                    break;
                case Data_Matrix_Inverse:
                    list.add(name, DataMatrixInverse.valueOf(data[readred++]));
                    break;
                case Decode_Mirror_Images:
                    list.add(name, DecodeMirrorImages.valueOf(data[readred++]));
                    break;
                case QR_Inverse:
                    list.add(name, QRInverse.valueOf(data[readred++]));
                    break;
                case Aztec_Inverse:
                    list.add(name, AztecInverse.valueOf(data[readred++]));
                    break;
                case HanXin_Inverse:
                    list.add(name, HanXinInverse.valueOf(data[readred++]));
                    break;
                case Redundancy_Level:
                    list.add(name, RedundancyLevel.valueOf(data[readred++]));
                    break;
                case Security_Level:
                    list.add(name, SecurityLevel.valueOf(data[readred++]));
                    break;
                case Quiet_Zone_Level_1D:
                    list.add(name, QuietZoneLevel1D.valueOf(data[readred++]));
                    break;
                case Intercharacter_Gap_Size:
                    list.add(name, IntercharacterGapSize.valueOf(data[readred++]));
                    break;
                default:
                    // Mirrors the default branch of getBytes: no value byte is read and no entry
                    // is added, so the name itself does not appear in the result.
                    ATLog.d(TAG, DEBUG, "DEBUG. parseParams() - Unknown parameter ");
                    break;
            }
            } catch (ArrayIndexOutOfBoundsException e) {
                // Truncation is reported with the same InvalidParameter code as a null array, and
                // the entries parsed before the cut are discarded along with the partial list.
                ATLog.e(TAG, "ERROR. parseParams() - Truncated parameter data");
                throw new ATException(ResultCode.InvalidParameter);
            }
        }

        // Holds one entry for each recognised command that carries a value accepted by add, in the
        // order found in data.
        return list;
    }
}
