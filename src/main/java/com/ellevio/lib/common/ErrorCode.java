/*
 * Maps numeric error codes from reader operations to fixed constants, each holding a 16-bit code
 * and a description. fromCode turns a raw code into a constant by scanning a cached array and
 * falls back to UnknownError. toString renders a constant as its hex code followed by its
 * description.
 */
package com.ellevio.lib.common;

import java.util.Locale;

/**
 * 
 * Error Code
 * 
 */
public enum ErrorCode implements CodedValue {
    
	NoError(0x0000, "No Error"),
	
	OtherError(0x0001, "Other Error"),
	
	Undefined(0x0002, "Undefined"),
	
	MemoryOverrun(0x0003, "Memory Overrun"),
	
	MemoryLocked(0x0004, "Memory Locked"),
	
	InsufficientPower(0x000B, "Insufficient Power"),
	
	NonSpecificError(0x000F, "Non-Specific Error"),
	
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
	 * Cached once because values() builds a new array on every call; fromCode only reads it, so it
	 * is never modified.
	 */
	private static final ErrorCode[] VALUES = values();
	private final int code;
	private final String description;

    private ErrorCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

	@Override
	public final int getCode() {
		return this.code;
	}

	public final String getDescription() {
		return this.description;
	}

	@Override
    public final String toString() {
		// Pads to at least four uppercase hex digits under a US locale, so MemoryOverrun prints as
		// 0003:Memory Overrun and OperationFailed as FFFF:Operation failed.
		return String.format(Locale.US, "%04X:%s", this.code, this.description);
	}

	/**
	 * Returns the error for the given code, or UnknownError if none matches.
	 */
	public static ErrorCode fromCode(int code) {
		// Linear scan in declaration order; since all codes are distinct, at most one constant can
		// match. An unlisted code such as 0x1234, or any negative value, ends the loop without a
		// match.
		for (ErrorCode o : VALUES)
			if (o.code == code)
				return o;

		// The fallback is itself a listed constant (0x7FFE), so a caller cannot tell an unmatched
		// code from a real 0x7FFE.
		return UnknownError;
	}
}
