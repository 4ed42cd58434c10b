/*
 * Adapts the generic barcode base class to a module that identifies symbologies by byte codes,
 * translating in both directions between BarcodeType values and those codes. Parameter data is
 * laid out as entries of type bytes followed by one enable byte: the getBytes overloads build it
 * and getSymbolState parses it back into a SymbolStateList. Two separate code tables exist: a
 * variable-length one (one to three bytes) read from parameter streams, and a single-byte one
 * applied to the code passed to onReadBarcode, and the same value can mean different types in
 * each. Calls into mModule run inside a lock on it, and failures are recorded with setException
 * and rethrown. Post-state selection is reported as unavailable and its getter and setter throw
 * NotSupported.
 */
package com.ellevio.lib.module.barcode.ssi;

import com.ellevio.lib.device.IReader;
import com.ellevio.lib.diagnostics.ATException;
import com.ellevio.lib.module.barcode.ATBarcode;
import com.ellevio.lib.module.barcode.module.ATModuleBarcode;
import com.ellevio.lib.module.barcode.params.SymbolStateList;
import com.ellevio.lib.module.barcode.types.BarcodePostType;
import com.ellevio.lib.module.barcode.types.BarcodeType;
import com.ellevio.lib.types.ResultCode;
import com.ellevio.lib.util.diagnotics.ATLog;
import com.ellevio.lib.util.HexaUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Abstract; it also acts as the module's event listener, so decoded barcodes arrive through
 * onReadBarcode and are forwarded to mListeners.
 */
public abstract class ATBarcodeSsi extends ATBarcode implements ATModuleBarcode.IModuleBarcodeEventListener {

    //////////////////////////////////////////////////////////////////////
    // Constructors
    //////////////////////////////////////////////////////////////////////

    public ATBarcodeSsi(IReader reader) {
        super(reader);
        // Every ATLog call in this class passes TAG, so it is set here, once the base constructor
        // has returned.
        TAG = ATBarcodeSsi.class.getSimpleName();
    }

    //////////////////////////////////////////////////////////////////////
    // Abstract Methods for Barcode
    //////////////////////////////////////////////////////////////////////

    @Override
    public boolean initMoudle() {

        // Returns true only if the module accepted the parameter write; an ATException is logged
        // and turned into false instead of propagating to the caller.
        boolean result = false;

        try
        {
            mModule.setBarcodeParam(new byte[] { });
            result = true;
        }
        catch (ATException e) {
            ATLog.e(TAG, e, "ERROR. initReader() - Failed to set barcode param init SSI code");
        }

        return result;
    }

    /**
     * assertAction runs before any module access so that a reader in the wrong state fails before
     * anything is sent; the version is read and the reader's error is reset inside one
     * synchronized block on mModule.
     */
    @Override
    public String getVersion() throws ATException {
        assertAction();

        String version;

        // Locking mModule keeps this exchange from interleaving with any other block that
        // synchronizes on the same module object.
        synchronized (mModule) {
            try {
                version = mModule.getVersion();
            }
            catch (ATException e) {
                // The exception is stored with setException before it is rethrown, and the log
                // line includes the reader's last error, read before anything resets it.
                setException(e);

                ATLog.e(TAG, e, "ERROR. getVersion() - Failed to get barcode version [%s]", mReader.getLastError());
                throw e;
            }

            // Reached only when getVersion did not throw, so the reader's error state is cleared
            // only after a successful read.
            mReader.resetError();
        }

        // Level 6 is the verbose level used throughout this class; logging happens outside the
        // lock so it does not extend the time mModule is held.
        ATLog.i(TAG, 6, "INFO. getVersion() - [%s]", version);

        return version;
    }

    @Override
    public boolean isSuportSelPost() {
        // Always false, matching the two post-state methods below, which always throw.
        return false;
    }

    @Override
    public BarcodePostType getSymbolPostState() throws ATException {
        ATLog.e(TAG, "ERROR. getSymbolPostState() - Failed to not supported method");
        // No module call is made; callers should check isSuportSelPost first instead of relying on
        // this exception.
        throw new ATException(ResultCode.NotSupported);
    }

    @Override
    public void setSymbolPostState(BarcodePostType post) throws ATException {
        ATLog.e(TAG, "ERROR. setSymbolPostState(%s) - Failed to not supported method", post);
        // The requested post value is logged only, never applied.
        throw new ATException(ResultCode.NotSupported);
    }

    //////////////////////////////////////////////////////////////////////
    // Protected Methods for SSI
    //////////////////////////////////////////////////////////////////////

    protected boolean getBytes(BarcodeType name, OutputStream writer) {

        // Writes the code bytes for one type to writer and returns true for every enum value;
        // false comes only from an IOException thrown by the stream. The caller appends the enable
        // byte, so each entry is this method's bytes followed by one state byte. For example,
        // Code39 writes 0x00, which the stream decoder below maps back to Code39.
        boolean result = true;

        try {
            // Every enum constant is listed as a case, so no default is needed.
            switch (name) {
                case AztecCode:
                    writer.write(new byte[]{});
                    break;
                case Bookland:
                    writer.write(new byte[]{});
                    break;
                case ChinaPost:
                    writer.write(new byte[]{});
                    break;
                case Codabar:
                    writer.write(new byte[]{});
                    break;
                case Code11:
                    writer.write(new byte[]{});
                    break;
                case Code128:
                    writer.write(new byte[]{});
                    break;
                case Code32:
                    writer.write(new byte[]{});
                    break;
                case Code39:
                    writer.write(new byte[]{0x00});
                    break;
                case Code93:
                    writer.write(new byte[]{});
                    break;
                case CouponCode:
                    writer.write(new byte[]{});
                    break;
                case DataMatrix:
                    writer.write(new byte[]{});
                    break;
                case D2of5:
                    writer.write(new byte[]{});
                    break;
                case EAN13:
                    writer.write(new byte[]{});
                    break;
                case EAN8:
                    writer.write(new byte[]{});
                    break;
                case GS1_Expanded:
                    writer.write(new byte[]{});
                    break;
                case GS1_Limited:
                    writer.write(new byte[]{});
                    break;
                case GS1_14:
                    writer.write(new byte[]{});
                    break;
                case GS1_128:
                    writer.write(new byte[]{});
                    break;
                case HanXin:
                    writer.write(new byte[]{});
                    break;
                case I2of5:
                    writer.write(new byte[]{});
                    break;
                case ISBT_128:
                    writer.write(new byte[]{});
                    break;
                case ISSN:
                    writer.write(new byte[]{});
                    break;
                case KixPost:
                    writer.write(new byte[]{});
                    break;
                case KoreaPost:
                    writer.write(new byte[]{});
                    break;
                case M2of5:
                    writer.write(new byte[]{});
                    break;
                case Maxicode:
                    writer.write(new byte[]{});
                    break;
                case MicroPDF:
                    writer.write(new byte[]{});
                    break;
                case MicroQRCode:
                    writer.write(new byte[]{});
                    break;
                case MSI:
                    writer.write(new byte[]{});
                    break;
                case PDF417:
                    writer.write(new byte[]{});
                    break;
                case Planet_US:
                    writer.write(new byte[]{});
                    break;
                case Postal_Australia:
                    writer.write(new byte[]{});
                    break;
                case Postal_Japan:
                    writer.write(new byte[]{});
                    break;
                case Postal_UK:
                    writer.write(new byte[]{});
                    break;
                case Postnet_US:
                    writer.write(new byte[]{});
                    break;
                case QRCode:
                    writer.write(new byte[]{});
                    break;
                case TLC39:
                    writer.write(new byte[]{});
                    break;
                case Trioptic:
                    writer.write(new byte[]{});
                    break;
                case UPCA:
                    writer.write(new byte[]{});
                    break;
                case UPCE:
                    writer.write(new byte[]{});
                    break;
                case UPCE1:
                    writer.write(new byte[]{});
                    break;
                case Composite_CCAB:
                    writer.write(new byte[]{});
                    break;
                case Composite_CCC:
                    writer.write(new byte[]{});
                    break;
                case USPS_One_IntelMail:
                    writer.write(new byte[]{});
                    break;
                case UPUFICSPostal:
                    writer.write(new byte[]{});
                    break;

                // These types have no code here: nothing is written, yet result remains true, so
                // the caller still appends a state byte for them.
                case Unknown:
                case NoRead:
                case AztecRuneCode:
                case Code16K:
                case Code39FullASCII:
                case Code49:
                case NW7:
                case ISBT_128Concat:
                case Postal_Dutch:
                case Postbar_CA:
                case MacroPDF417:
                case MacroMicroPDF:
                case MacroQRCode:
                case RFIDRaw:
                case RFIDURI:
                case OCRB:
                case MultipacketFormat:
                case FrenchLottery:
                case StateUS:
                case StateUS4:
                case ScanletWebcode:
                case CueCATCode:
                case UPCA_5:
                case UPCA_2:
                case UPCE_5:
                case UPCE_2:
                case UPCE1_5:
                case UPCE1_2:
                case EAN13_5:
                case EAN13_2:
                case EAN8_5:
                case EAN8_2:
                case Composite_CCA_EAN13:
                case Composite_CCA_EAN8:
                case Composite_CCA_UPCE:
                case Composite_CCA_UPCA:
                case Composite_CCB_EAN13:
                case Composite_CCB_EAN8:
                case Composite_CCB_UPCE:
                case Composite_CCB_UPCA:
                case Composite_CCA_GS1Expanded:
                case Composite_CCA_GS1128:
                case Composite_CCA_GS1Limited:
                case Composite_CCB_GS1Expanded:
                case Composite_CCB_GS1128:
                case Composite_CCB_GS1Limited:
                case Composite_CCC_GS1128:
                case Composite_CCA_GS1:
                case Composite_CCB_GS1:
                case IATA:
                case ITF:
                case Signature:
                    break;
            }
        } catch (IOException e) {
            // Returning false makes every getBytes array overload abandon the whole buffer and
            // return null.
            ATLog.e(TAG, e, "ERROR. getBytes([%s]) - Failed to convert barcode type to byte array", name);
            return false;
        }

        ATLog.i(TAG, 6, "INFO. getBytes([%s])", name);

        return result;
    }

    /**
     * Reads one entry's type code from reader and leaves the stream positioned at that entry's
     * state byte. Single-byte codes map directly; 0xF0 and 0xF1 are prefixes that take one more
     * byte, and 0xF8 takes two. For example, 0xF0 then 0x25 gives QRCode, consuming two bytes, and
     * 0xF8 0x04 0x8F gives HanXin, consuming three.
     */
    protected BarcodeType getBarcodeType(InputStream reader) {

        // Unknown is what comes back for any unmatched code, including an unmatched byte after a
        // prefix; the bytes read so far stay consumed either way.
        BarcodeType result = BarcodeType.Unknown;

        try {
            // InputStream.read returns -1 at end of stream, and -1 matches no case, so a truncated
            // entry yields Unknown.
            switch (reader.read()) {
                case 0x00: {
                    result = BarcodeType.Code39;
                    break;
                }
                case 0x01: {
                    result = BarcodeType.UPCA;
                    break;
                }
                case 0x02: {
                    result = BarcodeType.UPCE;
                    break;
                }
                case 0x03: {
                    result = BarcodeType.EAN13;
                    break;
                }
                case 0x04: {
                    result = BarcodeType.EAN8;
                    break;
                }
                case 0x05: {
                    result = BarcodeType.D2of5;
                    break;
                }
                case 0x06: {
                    result = BarcodeType.I2of5;
                    break;
                }
                case 0x07: {
                    result = BarcodeType.Codabar;
                    break;
                }
                case 0x08: {
                    result = BarcodeType.Code128;
                    break;
                }
                case 0x09: {
                    result = BarcodeType.Code93;
                    break;
                }
                case 0x0A: {
                    result = BarcodeType.Code11;
                    break;
                }
                case 0x0B: {
                    result = BarcodeType.MSI;
                    break;
                }
                case 0x0C: {
                    result = BarcodeType.UPCE1;
                    break;
                }
                case 0x0D: {
                    result = BarcodeType.Trioptic;
                    break;
                }
                // 0x0E - EAN128
                case 0x0E: {
                    // Both the stream table and the single-byte table produce GS1_128 for this
                    // type, but from different values (0x0E here, 0x0F there).
                    result = BarcodeType.GS1_128;
                    break;
                }
                case 0x0F: {
                    result = BarcodeType.PDF417;
                    break;
                }
                // 0x53 - Bookland EAN
                case 0x53: {
                    result = BarcodeType.Bookland;
                    break;
                }
                // 0x54 - ISBT-128
                case 0x54: {
                    result = BarcodeType.ISBT_128;
                    break;
                }
                // 0x55 - Coupon Code
                case 0x55: {
                    result = BarcodeType.CouponCode;
                    break;
                }
                // 0x56 - Code32 - Italian Pharmacy Code
                case 0x56: {
                    result = BarcodeType.Code32;
                    break;
                }
                // 0x59 - Postnet (US)
                case 0x59: {
                    result = BarcodeType.Postnet_US;
                    break;
                }
                // 0x5A - Planet (US)
                case 0x5A: {
                    result = BarcodeType.Planet_US;
                    break;
                }
                // 0x5B - Postal (UK)
                case 0x5B: {
                    result = BarcodeType.Postal_UK;
                    break;
                }
                // 0xE3 - Micro PDF
                case 0xE3: {
                    result = BarcodeType.MicroPDF;
                    break;
                }
                // Prefix 0xF0: the type is decided by the second byte alone, so 0xF0 followed by
                // 0x53 is GS1_Limited while a plain 0x53 is Bookland.
                case 0xF0: {
                    // The values in this inner switch overlap those of the outer switch and of the
                    // 0xF1 group, so a second byte is only meaningful together with its prefix.
                    switch (reader.read()) {
                        // 0x53 - GS1 Databar variants
                        case 0x53: {
                            result = BarcodeType.GS1_Limited;
                            break;
                        }
                        // 0x52 - GS1 Databar variants
                        case 0x52: {
                            result = BarcodeType.GS1_14;
                            break;
                        }
                        // 0x54 - GS1 Databar variants
                        case 0x54: {
                            result = BarcodeType.GS1_Expanded;
                            break;
                        }
                        // 0x55 - Composite CC-C
                        case 0x55: {
                            result = BarcodeType.Composite_CCC;
                            break;
                        }
                        // 0x56 - Composite CC-A/B
                        case 0x56: {
                            result = BarcodeType.Composite_CCAB;
                            break;
                        }

                        // 0x22 - Japan Postal Code
                        case 0x22: {
                            result = BarcodeType.Postal_Japan;
                            break;
                        }
                        // 0x23 - Australia Postal Code
                        case 0x23: {
                            result = BarcodeType.Postal_Australia;
                            break;
                        }
                        // 0x24 - DataMatrix
                        case 0x24: {
                            result = BarcodeType.DataMatrix;
                            break;
                        }
                        // 0x25 - QR Code
                        case 0x25: {
                            result = BarcodeType.QRCode;
                            break;
                        }
                        // 0x26 - Maxicode
                        case 0x26: {
                            result = BarcodeType.Maxicode;
                            break;
                        }
                        // 0x46 - KIXpost
                        case 0x46: {
                            result = BarcodeType.KixPost;
                            break;
                        }
                        // 0x73 - TLC-39
                        case 0x73: {
                            result = BarcodeType.TLC39;
                            break;
                        }
                        // 0x98 - China Post
                        case 0x98: {
                            result = BarcodeType.ChinaPost;
                            break;
                        }
                    }
                    break;
                }
                // Prefix 0xF1: a second table keyed on the next byte, e.g. 0xF1 0x6A gives M2of5.
                case 0xF1: {
                    switch (reader.read()) {
                        // 0x3E - Aztec Code
                        case 0x3E: {
                            result = BarcodeType.AztecCode;
                            break;
                        }
                        // 0x3D - Micro QR
                        case 0x3D: {
                            result = BarcodeType.MicroQRCode;
                            break;
                        }
                        // 0x45 - Korea Post
                        case 0x45: {
                            result = BarcodeType.KoreaPost;
                            break;
                        }
                        // 0x50 - USPS One Code / Intelligent Mail
                        case 0x50: {
                            result = BarcodeType.USPS_One_IntelMail;
                            break;
                        }
                        // 0x6A - Matrix 2 of 5
                        case 0x6A: {
                            result = BarcodeType.M2of5;
                            break;
                        }
                        // 0x69 - ISSN Code
                        case 0x69: {
                            result = BarcodeType.ISSN;
                            break;
                        }
                        // 0x63 - UPU FICS Postal
                        case 0x63: {
                            result = BarcodeType.UPUFICSPostal;
                            break;
                        }
                    }
                    break;
                }
                // Prefix 0xF8: a three-byte code in total; only the sequence 0xF8 0x04 0x8F is
                // recognised.
                case 0xF8: {
                    switch (reader.read()) {
                        case 0x04: {
                            // This read happens only when the second byte was 0x04; any other
                            // second byte stops after two bytes with result still Unknown.
                            switch (reader.read()) {
                                case 0x8F: {
                                    result = BarcodeType.HanXin;
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        } catch (IOException e) {
            // The method reports failure as Unknown and never throws, so getSymbolState treats a
            // read error like an unrecognised code.
            ATLog.e(TAG, e, "ERROR. getBarcodeType() - Failed to convert byte array to barcode type");
            result = BarcodeType.Unknown;
            return result;
        }

        ATLog.i(TAG, 6, "INFO. getBarcodeType() - [%s]", result.toString());

        return result;
    }

    /**
     * Maps a single byte from the read callback to a type using a table separate from the stream
     * one: here 0x01 is Code39, while in the stream table 0x01 is UPCA. Any byte without a case
     * gives NoRead instead of Unknown.
     */
    protected BarcodeType getBarcodeType(byte data) {

        BarcodeType result = BarcodeType.NoRead;

        // Java bytes are signed, so cases from 0x80 up are written with a (byte) cast: (byte) 0x88
        // equals -120, the value held by a byte carrying 0x88.
        switch (data) {

            case 0x01: {
                result = BarcodeType.Code39;
                break;
            }
            case 0x02: {
                result = BarcodeType.Codabar;
                break;
            }
            case 0x03: {
                result = BarcodeType.Code128;
                break;
            }
            case 0x04: {
                result = BarcodeType.D2of5;
                break;
            }
            case 0x05: {
                result = BarcodeType.IATA;
                break;
            }
            case 0x06: {
                result = BarcodeType.ITF;
                break;
            }
            case 0x07: {
                result = BarcodeType.Code93;
                break;
            }
            case 0x08: {
                result = BarcodeType.UPCA;
                break;
            }
            case 0x09: {
                result = BarcodeType.UPCE;
                break;
            }
            case 0x0A: {
                result = BarcodeType.EAN8;
                break;
            }
            case 0x0B: {
                result = BarcodeType.EAN13;
                break;
            }
            case 0x0C: {
                result = BarcodeType.Code11;
                break;
            }
            case 0x0D: {
                result = BarcodeType.Code49;
                break;
            }
            case 0x0E: {
                result = BarcodeType.MSI;
                break;
            }
            case 0x0F: {
                result = BarcodeType.GS1_128;
                break;
            }
            case 0x10: {
                result = BarcodeType.UPCE1;
                break;
            }
            case 0x11: {
                result = BarcodeType.PDF417;
                break;
            }
            case 0x12: {
                result = BarcodeType.Code16K;
                break;
            }
            case 0x13: {
                result = BarcodeType.Code39FullASCII;
                break;
            }
            case 0x15: {
                result = BarcodeType.Trioptic;
                break;
            }
            case 0x16: {
                result = BarcodeType.Bookland;
                break;
            }
            case 0x17: {
                result = BarcodeType.CouponCode;
                break;
            }
            case 0x18: {
                result = BarcodeType.NW7;
                break;
            }
            case 0x19: {
                result = BarcodeType.ISBT_128;
                break;
            }
            case 0x1A: {
                result = BarcodeType.MicroPDF;
                break;
            }
            case 0x1B: {
                result = BarcodeType.DataMatrix;
                break;
            }
            case 0x1C: {
                result = BarcodeType.QRCode;
                break;
            }
            case 0x1D: {
                result = BarcodeType.MicroPDF_CCA;
                break;
            }
            case 0x1E: {
                result = BarcodeType.Postnet_US;
                break;
            }
            case 0x1F: {
                result = BarcodeType.Planet_US;
                break;
            }
            case 0x20: {
                result = BarcodeType.Code32;
                break;
            }
            case 0x21: {
                result = BarcodeType.ISBT_128Concat;
                break;
            }
            case 0x22: {
                result = BarcodeType.Postal_Japan;
                break;
            }
            case 0x23: {
                result = BarcodeType.Postal_Australia;
                break;
            }
            case 0x24: {
                result = BarcodeType.Postal_Dutch;
                break;
            }
            case 0x25: {
                result = BarcodeType.Maxicode;
                break;
            }
            case 0x26: {
                result = BarcodeType.Postbar_CA;
                break;
            }
            case 0x27: {
                result = BarcodeType.Postal_UK;
                break;
            }
            case 0x28: {
                result = BarcodeType.MacroPDF417;
                break;
            }
            case 0x29: {
                result = BarcodeType.MacroQRCode;
                break;
            }
            case 0x2C: {
                result = BarcodeType.MicroQRCode;
                break;
            }
            case 0x2D: {
                result = BarcodeType.AztecCode;
                break;
            }
            case 0x2E: {
                result = BarcodeType.AztecRuneCode;
                break;
            }
            case 0x2F: {
                result = BarcodeType.FrenchLottery;
                break;
            }
            case 0x30: {
                result = BarcodeType.GS1_14;
                break;
            }
            case 0x31: {
                result = BarcodeType.GS1_Limited;
                break;
            }
            case 0x32: {
                result = BarcodeType.GS1_Expanded;
                break;
            }
            case 0x33: {
                result = BarcodeType.FNC3;
                break;
            }
            case 0x34: {
                result = BarcodeType.StateUS;
                break;
            }
            case 0x35: {
                result = BarcodeType.StateUS4;
                break;
            }
            case 0x36: {
                result = BarcodeType.ISSN;
                break;
            }
            case 0x37: {
                result = BarcodeType.ScanletWebcode;
                break;
            }
            case 0x38: {
                result = BarcodeType.CueCATCode;
                break;
            }
            case 0x39: {
                result = BarcodeType.M2of5;
                break;
            }
            case 0x48: {
                result = BarcodeType.UPCA_2;
                break;
            }
            case 0x49: {
                result = BarcodeType.UPCE_2;
                break;
            }
            case 0x4A: {
                result = BarcodeType.EAN8_2;
                break;
            }
            case 0x4B: {
                result = BarcodeType.EAN13_2;
                break;
            }
            case 0x50: {
                result = BarcodeType.UPCE1_2;
                break;
            }
            case 0x51: {
                result = BarcodeType.Composite_CCA_GS1128;
                break;
            }
            case 0x52: {
                result = BarcodeType.Composite_CCA_EAN13;
                break;
            }
            case 0x53: {
                result = BarcodeType.Composite_CCA_EAN8;
                break;
            }
            case 0x54: {
                result = BarcodeType.Composite_CCA_GS1Expanded;
                break;
            }
            case 0x55: {
                result = BarcodeType.Composite_CCA_GS1Limited;
                break;
            }
            case 0x56: {
                result = BarcodeType.Composite_CCA_GS1;
                break;
            }
            case 0x57: {
                result = BarcodeType.Composite_CCA_UPCA;
                break;
            }
            case 0x58: {
                result = BarcodeType.Composite_CCA_UPCE;
                break;
            }
            case 0x59: {
                result = BarcodeType.Composite_CCC_GS1128;
                break;
            }
            case 0x5A: {
                result = BarcodeType.TLC39;
                break;
            }
            case 0x61: {
                result = BarcodeType.Composite_CCB_GS1128;
                break;
            }
            case 0x62: {
                result = BarcodeType.Composite_CCB_EAN13;
                break;
            }
            case 0x63: {
                result = BarcodeType.Composite_CCB_EAN8;
                break;
            }
            case 0x64: {
                result = BarcodeType.Composite_CCB_GS1Expanded;
                break;
            }
            case 0x65: {
                result = BarcodeType.Composite_CCB_GS1Limited;
                break;
            }
            case 0x66: {
                result = BarcodeType.Composite_CCB_GS1;
                break;
            }
            case 0x67: {
                result = BarcodeType.Composite_CCB_UPCA;
                break;
            }
            case 0x68: {
                result = BarcodeType.Composite_CCB_UPCE;
                break;
            }
            case 0x69: {
                result = BarcodeType.Signature;
                break;
            }
            case 0x72: {
                result = BarcodeType.ChinaPost;
                break;
            }
            case 0x73: {
                result = BarcodeType.KoreaPost;
                break;
            }
            // From here on the values are negative as bytes; without the cast these case labels
            // would be out of range for a byte switch and would not compile.
            case (byte) 0x88: {
                result = BarcodeType.UPCA_5;
                break;
            }
            case (byte) 0x89: {
                result = BarcodeType.UPCE_5;
                break;
            }
            case (byte) 0x8A: {
                result = BarcodeType.EAN8_5;
                break;
            }
            case (byte) 0x8B: {
                result = BarcodeType.EAN13_5;
                break;
            }
            case (byte) 0x90: {
                result = BarcodeType.UPCE1_5;
                break;
            }
            case (byte) 0x99: {
                result = BarcodeType.MultipacketFormat;
                break;
            }
            case (byte) 0x9A: {
                result = BarcodeType.MacroMicroPDF;
                break;
            }
            case (byte) 0xA0: {
                result = BarcodeType.OCRB;
                break;
            }
            case (byte) 0xB4: {
                result = BarcodeType.RSS_ExpandedCoupon;
                break;
            }
            case (byte) 0xB7: {
                result = BarcodeType.HanXin;
                break;
            }
            case (byte) 0xC1: {
                result = BarcodeType.GS1_Datamatrix;
                break;
            }
            case (byte) 0xC2: {
                result = BarcodeType.GS1_QR;
                break;
            }
            case (byte) 0xE0: {
                result = BarcodeType.RFIDRaw;
                break;
            }
            case (byte) 0xE1: {
                result = BarcodeType.RFIDURI;
                break;
            }
        }

        // The default NoRead survives for gaps in the table such as 0x14, 0x2A and 0x2B.
        return result;
    }

    //////////////////////////////////////////////////////////////////////
    // Protected Methods
    //////////////////////////////////////////////////////////////////////

    @Override
    protected byte[] getBytes(BarcodeType[] names, int start, int end) {

        ByteArrayOutputStream writer = new ByteArrayOutputStream();

        // The loop stops at the first failure, so no partial buffer ever reaches the caller.
        for (int i = start; i < end; i++) {
            if ( !getBytes(names[i], writer) ) {
                ATLog.e(TAG, "ERROR. getBytes(%d, %d, %d) - Failed to convert barcode type [%s, %d]", names.length, start, end, names[i], i);
                return null;
            }
        }

        try {
            // ByteArrayOutputStream keeps everything in memory, so flush and close do nothing to
            // the data, and toByteArray below still returns the full contents after close.
            writer.flush();
        } catch (IOException e) {
            ATLog.e(TAG, e, "ERROR. getBytes(%d, %d, %d) - Failed to flush barcode type", names.length, start, end);
            return null;
        }

        try {
            writer.close();
        } catch (IOException e) {
            ATLog.e(TAG, e, "ERROR. getBytes(%d, %d, %d) - Failed to close barcode type", names.length, start, end);
            return null;
        }

        byte[] output = writer.toByteArray();

        // Checking the level first avoids building the hex string with HexaUtil when verbose
        // logging is off.
        if (  ATLog.isLogging(6) ) {
            ATLog.i(TAG, 6, "INFO. getBytes(%d, %d, %d) - [%s]", names.length, start, end, HexaUtil.toString(output));
        }

        return output;
    }

    /**
     * Like the overload above, but each entry is followed by a state byte taken from enables[i],
     * so enables must cover every index below end. Example: names {Code39}, enables {true}, range
     * 0 to 1 gives {0x00, 0x01}, which getSymbolState reads back as Code39 enabled.
     */
    @Override
    protected byte[] getBytes(BarcodeType[] names, boolean[] enables, int start, int end) {

        ByteArrayOutputStream writer = new ByteArrayOutputStream();

        for (int i = start; i < end; i++) {
            if ( !getBytes(names[i], writer) ) {
                ATLog.e(TAG, "ERROR. getBytes(%d, %d, %d) - Failed to convert barcode type [%s, %d]", names.length, start, end, names[i], i);
                return null;
            }

            // ByteArrayOutputStream.write(int) declares no IOException, so this append needs no
            // try block; it must come after the type bytes to keep the type-then-state layout.
            writer.write(enables[i] ? 0x01 : 0x00);
        }

        try {
            writer.flush();
        } catch (IOException e) {
            ATLog.e(TAG, e, "ERROR. getBytes(%d, %d, %d) - Failed to flush barcode type", names.length, start, end);
            return null;
        }

        try {
            writer.close();
        } catch (IOException e) {
            ATLog.e(TAG, e, "ERROR. getBytes(%d, %d, %d) - Failed to close barcode type", names.length, start, end);
            return null;
        }

        byte[] output = writer.toByteArray();

        if (  ATLog.isLogging(6) ) {
            ATLog.i(TAG, 6, "INFO. getBytes(%d, %d, %d) - [%s]", names.length, start, end, HexaUtil.toString(output));
        }

        return output;
    }

    /**
     * Same layout as the enables overload, but every entry in the range gets the same state byte.
     */
    @Override
    protected byte[] getBytes(BarcodeType[] names, boolean enable, int start, int end) {

        ByteArrayOutputStream writer = new ByteArrayOutputStream();

        for (int i = start; i < end; i++) {
            if ( !getBytes(names[i], writer) ) {
                ATLog.e(TAG, "ERROR. getBytes(%d, %d, %d) - Failed to convert barcode type [%s, %d]", names.length, start, end, names[i], i);
                return null;
            }

            // With enable false, names {Code39} over 0 to 1 becomes {0x00, 0x00}.
            writer.write(enable ? 0x01 : 0x00);
        }

        try {
            writer.flush();
        } catch (IOException e) {
            ATLog.e(TAG, e, "ERROR. getBytes(%d, %d, %d) - Failed to flush barcode type", names.length, start, end);
            return null;
        }

        try {
            writer.close();
        } catch (IOException e) {
            ATLog.e(TAG, e, "ERROR. getBytes(%d, %d, %d) - Failed to close barcode type", names.length, start, end);
            return null;
        }

        byte[] output = writer.toByteArray();

        if (  ATLog.isLogging(6) ) {
            ATLog.i(TAG, 6, "INFO. getBytes(%d, %d, %d) - [%s]", names.length, start, end, HexaUtil.toString(output));
        }

        return output;
    }


    /**
     * Builds the same type-then-state layout from a SymbolStateList, so the output of
     * getSymbolState can be re-encoded over any index range of it, end exclusive.
     */
    @Override
    protected byte[] getBytes(SymbolStateList symbols, int start, int end) {

        ByteArrayOutputStream writer = new ByteArrayOutputStream();
        for (int i = start; i < end; i++) {
            if ( !getBytes(symbols.getType(i), writer) ) {

                // Logs the list's total count alongside the range, so an out-of-range end is
                // visible in the message.
                ATLog.e(TAG, "ERROR. getBytes(%d, %d, %d) - Failed to convert symbol state list [%s, %d]", symbols.getCount(),
                        start, end, symbols.getType(i), i);
                return null;
            }
            // getUsed(i) supplies the state byte; on parsing, any state byte above zero means
            // enabled.
            writer.write(symbols.getUsed(i) ? 0x01 : 0x00);
        }

        try {
            writer.flush();
        } catch (IOException e) {
            ATLog.e(TAG, e, "ERROR. getBytes(%d, %d, %d) - Failed to flush symbol state list", symbols.getCount(), start, end);
            return null;
        }

        try {
            writer.close();
        } catch (IOException e) {
            ATLog.e(TAG, e, "ERROR. getBytes(%d, %d, %d) - Failed to close symbol state list", symbols.getCount(), start, end);
            return null;
        }

        byte[] output = writer.toByteArray();

        if (  ATLog.isLogging(6) ) {
            ATLog.i(TAG, 6, "INFO. getBytes(%d, %d, %d) - [%s]", symbols.getCount(), start, end, HexaUtil.toString(output));
        }

        return output;
    }

    /**
     * Parses the type-then-state layout until the array runs out. Example: {0xF0, 0x25, 0x01,
     * 0x08, 0x00} gives QRCode enabled, then Code128 disabled. With {0x10, 0x01, 0x08, 0x00}, 0x10
     * has no stream code, so that entry and its state byte are dropped and only Code128 disabled
     * is added.
     */
    @Override
    protected SymbolStateList getSymbolState(byte[] value) {

        SymbolStateList symbols = new SymbolStateList();
        ByteArrayInputStream reader = new ByteArrayInputStream(value);

        // available() on a ByteArrayInputStream counts the unread bytes, so the loop ends exactly
        // when the array has been consumed; an empty array returns an empty list.
        while (reader.available() > 0) {
            // This call consumes one, two or three bytes, depending on the prefix.
            BarcodeType type = getBarcodeType(reader);

            if ( type != BarcodeType.Unknown && type != BarcodeType.NoRead ) {
                // When the array ends right after a type code, read returns -1, which is not above
                // zero, so that last type is added as disabled.
                symbols.add(type, (reader.read() > 0 ? true : false));
            } else {
                // its state byte is skipped, so the next entry starts at its own type
                reader.read();
            }
        }

        // Closing a ByteArrayInputStream has no effect on the parsed data; even when close throws,
        // the entries collected so far are returned.
        try {
            reader.close();
        } catch (IOException e) {
            ATLog.e(TAG, e, "ERROR. getSymbolState([%s]) - Failed to close symbol state list", HexaUtil.toString(value));
            return symbols;
        }

        if (  ATLog.isLogging(6) ) {
            ATLog.i(TAG, 6, "INFO. getSymbolState([%s]) - [%d]", HexaUtil.toString(value), symbols.getCount());
        }

        return symbols;
    }

    //////////////////////////////////////////////////////////////////////
    // ATModuleBarcode.IModuleBarcodeEventListener Implementation
    //////////////////////////////////////////////////////////////////////

    @Override
    public void onReadBarcode(int code, String data, Object params) {

        // Only the low eight bits of code are kept, so code 0x188 is read as 0x88 and maps to
        // UPCA_5.
        BarcodeType type = getBarcodeType((byte) code);
        String codeId;
        String barcodeId;

        switch (type) {
            case MultipacketFormat:
            // These two types carry no identifier prefix: codeId is empty and the whole text is
            // passed on as data.
            case FNC3: {
                codeId = "";
                barcodeId = data;
                break;
            }

            // Types with a three character code identifier prefix
            case StateUS:
            case StateUS4:
            case DataMatrix:
            case GS1_Datamatrix:
            case GS1_QR:
            case HanXin:
            case Maxicode:
            case MicroQRCode:
            case Planet_US:
            case Postal_Australia:
            case Postal_Dutch:
            case Postal_Japan:
            case Postal_UK:
            case Postbar_CA:
            case Postnet_US:
            case QRCode:
            case Signature: {
                // Requires at least three characters; "ABC123" gives codeId "ABC" and barcodeId
                // "123". Shorter text makes substring throw StringIndexOutOfBoundsException.
                codeId = data.substring(0,3);
                barcodeId = data.substring(3);
                break;
            }

            default: {
                // Every other type, NoRead included, takes a one-character identifier: "X0123"
                // gives codeId "X" and barcodeId "0123". Empty text would throw here.
                codeId = data.substring(0,1);
                barcodeId = data.substring(1);
                break;
            }
        }

        // The event is raised before the log line, so listeners see the read even when verbose
        // logging is off.
        mListeners.generateBarcodeReadData(this, type, codeId, barcodeId, null);

        if ( ATLog.isLogging(6) ) {
            // %02X prints code as hex with at least two digits, so values above 0xFF appear in
            // full even though only their low byte chose the type.
            ATLog.i(TAG, 6, "INFO. onReadBarcode(%02X, [%s])", code, data);
        }
    }
}
