/*
 * Names the status codes that operations can report, each a 16-bit value with a message.
 * valueOf(int) resolves a raw code by scanning a cached values() array and falls back to
 * UnknownError. toString renders the code as four hex digits, then a colon and the message.
 */
package com.ellevio.lib.types;

import com.ellevio.lib.common.CodedValue;

import java.util.Locale;

public enum ResultCode implements CodedValue {

    NoError(0x0000, "No Error"),
    OtherError(0x0001, "Other Error"),
    Undefined(0x0002, "Undefined"),
    MemoryOverrun(0x0003, "Memory Overrun"),
    MemoryLocked(0x0004, "Memory Locked"),
    InsufficientPower(0x000B, "Insufficient Power"),
    NonSpecificError(0x000F, "Non-Specific Error"),

    /**
     * Codes come in blocks by their leading hex digit, but valueOf needs exact values, not ranges.
     */
    InvalidModule(0x4000, "Invalid Module Object"),
    NotSupported(0x4001, "Not Supported"),
    InOperation(0x4002, "In Operation"),
    OutOfRange(0x4003, "Out of Range"),
    NotSupportedBeep(0x4010, "Not Supported Beep Function"),
    NotSupportedVibrate(0x4011, "Not Supported Vibration Function"),
    NotSupportedLight(0x4012, "Not Supported Light Function"),
    NotSupportedNormalMode(0x4013, "Not Supported Normal Mode"),
    NotSupportedBarcodeMode(0x4014, "Not Supported Barcode Mode"),
    NotSupportedKeyMode(0x4015, "Not Supported Key Mode"),

    InvalidResponse(0x5000, "Invalid Response"),
    InvalidResponseIndex(0x5001, "Invalid Response Index"),
    InvalidParameter(0x5002, "Invalid Parameter"),
    InvalidResponseData(0x5003, "Invalid Response Data"),
    InvalidResponseExParam(0x5004, "Invalid Response Extend Parameter"),
    FailedParameter(0x5005, "Failed to process Parameter"),
    NotFoundParameter(0x5006, "Not Found Parameter"),

    SendFail(0x6000, "Send Failed"),
    ReceiveFail(0x6001, "Receive Failed"),
    SendTimeout(0x6002, "Send Timeout"),
    ReceiveTimeout(0x6003, "Receive Timeout"),
    InvalidSendPacket(0x6004, "Invalid Send Packet"),
    InvalidReceivePacket(0x6005, "Invalid Receive Packet"),
    ConnectFail(0x6006, "Connection Failed"),

    Timeout(0x7000, "Timeout"),

    UnknownError(0x7FFE, "Unknown Error"),
    SystemError(0x7FFF, "System Error"),

    /**
     * Codes from here on exceed 0x7FFF. As int literals they stay positive, so callers must pass
     * the unsigned value, e.g. 65535 rather than -1, to match OperationFailed.
     */
    HandleMismatch(0xF001, "Handle mismatch"),
    CRCError(0xF002, "CRC error on tag response"),
    NoTagReply(0xF003, "No tag reply"),
    InvalidPassword(0xF004, "Invalid password"),
    ZeroKillPassword(0xF005, "Zero kill password"),
    TagLost(0xF006, "Tag lost"),
    CommandFormatError(0xF007, "Command format error"),
    ReadCountInvalid(0xF008, "Read count invalid"),
    OutOfRetries(0xF009, "Out of retries"),
    ParamError(0xFFFB, "Parameter error"),

    BusyDevice(0xFFFC, "Busy Device"),
    InvalidCommand(0xFFFD, "Invalid command"),
    LowBattery(0xFFFE, "Low battery"),
    OperationFailed(0xFFFF, "Operation failed");

    /**
     * Cached because values() returns a new array on each call.
     */
    private static final ResultCode[] mItems = ResultCode.values();

    private final int mCode;
    private final String mMessage;

    //
    // Constructor
    //

    ResultCode(int code, String msg) {
        mCode = code;
        mMessage = msg;
    }

    @Override
    public int getCode() {
        return mCode;
    }

    //
    // Methods
    //

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        // Locale.US keeps the hex digits ASCII, e.g. InsufficientPower prints "000B:Insufficient
        // Power" and HandleMismatch prints "F001:Handle mismatch".
        return String.format(Locale.US, "%04X:%s", mCode, mMessage);
    }

    public static ResultCode valueOf(int code) {

        for (ResultCode item : mItems) {

            if (item.getCode() == code) {
                return item;
            }
        }

        // Unmatched codes resolve to UnknownError, so valueOf(0x1234) prints as "7FFE:Unknown
        // Error", and a caller cannot tell that result from a real 0x7FFE.
        return ResultCode.UnknownError;
    }
}
