/*
 * Lists the settings the barcode parameter code can read and write, each with a one- or two-byte
 * code and a display text that toString returns. ParamSet.toBytes writes a constant's code just
 * before its value byte, and ParamSet.parse calls findAt to recognise codes in a received byte
 * array. findAt tries the constants in declaration order and returns the first whose whole code
 * matches. Constants whose code array is empty are never matched.
 */
package com.ellevio.lib.barcode.param;

public enum ParamName {

	/**
	 * Two-byte codes are matched whole by findAt and skipped whole by ParamSet.parse, which
	 * advances by getCode().length.
	 */
	Bookland_ISBN_Format(new byte[] { (byte)0xF1, (byte)0x40 }, "Bookland ISBN Format"),
	Decode_UPC_EAN_JAN_Supplementals(new byte[] { (byte)0x10 }, "Decode UPC/EAN/JAN Supplementals"),
	Decode_UPC_EAN_JAN_Supplemental_Redundancy(new byte[] { (byte)0x50 }, "Decode UPC/EAN/JAN Supplemental  Redundancy"),
	Transmit_UPC_A_Check_Digit(new byte[] { (byte)0x28 }, "Transmit UPC-A Check Digit"),
	Transmit_UPC_E_Check_Digit(new byte[] { (byte)0x29 }, "Transmit UPC-E Check Digit"),
	Transmit_UPC_E1_Check_Digit(new byte[] { (byte)0x2A }, "Transmit UPC-E1 Check Digit"),
	UPC_A_Preamble(new byte[] { (byte)0x22 }, "UPC-A Preamble"),
	UPC_E_Preamble(new byte[] { (byte)0x23 }, "UPC-E Preamble"),
	UPC_E1_Preamble(new byte[] { (byte)0x24 }, "UPC-E1 Preamble"),	
	Convert_UPC_E_to_UPC_A(new byte[] { (byte)0x25 }, ""),
	Convert_UPC_E1_to_UPC_A(new byte[] { (byte)0x26 }, ""),
	EAN_8_JAN_8_Extend(new byte[] { (byte)0x27 }, ""),
	UPC_EAN_Security_Level(new byte[] { (byte)0x4D }, "UPC/EAN Security Level"),
	/**
	 * With an empty code, findAt never returns this constant, so ParamSet.parse cannot produce it.
	 * ParamSet.toBytes writes only its value byte, with no code before it.
	 */
	Coupon_Report(new byte[] { }, "Coupon Report"),
	Set_Length_1_Code128(new byte[] { (byte)0xD1 }, "Set Length 1 for Code 128"),
	Set_Length_2_Code128(new byte[] { (byte)0xD2 }, "Set Length 2 for Code 128"),
	ISBT_Concatenation(new byte[] { (byte)0xF1, (byte)0x41 }, "ISBT Concatenation"),
	Check_ISBT_Table(new byte[] { (byte)0xF1, (byte)0x42 }, "Check ISBT Table"),			
	ISBT_Concatenation_Redundancy(new byte[] { (byte)0xDF }, "ISBT Concatenation Redundancy"),
	Code32_Prefix(new byte[] { (byte)0xE7 }, "Code 32 Prefix"),
	Set_Length_1_Code39(new byte[] { (byte)0x12 }, "Set Length 1 for Code 39"),
	Set_Length_2_Code39(new byte[] { (byte)0x13 }, "Set Length 2 for Code 39"),
	Code39_Check_Digit_Verification(new byte[] { (byte)0x30 }, "Code 39 Check Digit Verification"),
	Transmit_Code39_Check_Digit(new byte[] { (byte)0x2B }, "Transmit Code 39 Check Digit"),
	Code39_Full_Ascii_Conversion(new byte[] { (byte)0x11 }, "Code 39 Full Ascii Conversion"),	
	Set_Length_1_Code93(new byte[] { (byte)0x1A }, "Set Length 1 for Code 93"),
	Set_Lenght_2_Code93(new byte[] { (byte)0x1B }, "Set Length 2 for Code 93"),
	Set_Length_1_Code11(new byte[] { (byte)0x1C }, "Set Length 1 for Code 11"),
	Set_Length_2_Code11(new byte[] { (byte)0x1D }, "Set Lenght 2 for Code 11"),
	Code11_Check_Digit_Verification(new byte[] { (byte)0x34 }, "Code 11 Check Digit Verification"),
	Transmit_Code_11_Check_Digits(new byte[] { (byte)0x2F }, "Transmit Code 11 Check Digits"),
	Set_Length_1_I2of5(new byte[] { (byte)0x16 }, "Set Length 1 for I2of5"),
	Set_Length_2_I2of5(new byte[] { (byte)0x17 }, "Set Length 2 for I2of5"),
	I2of5_Check_Digit_Verification(new byte[] { (byte)0x31 }, "I2of5 Check Digit Verification"),	
	Transmit_I2of5_Check_Digit(new byte[] { (byte)0x2C }, "Transmit I2of5 Check Digit"),
	Convert_I2of5_to_EAN_13(new byte[] { (byte)0x52 }, ""),
	Set_Length_1_D2of5(new byte[] { (byte)0x14 }, "Set Length 1 for D2of5"),
	Set_Length_2_D2of5(new byte[] { (byte)0x15 }, "Set Length 2 for D2of5"),	
	Set_Length_1_Matrix2of5(new byte[] { (byte)0xF1, (byte)0x6B }, "Set Length 1 for Matrix 2of5"),
	Set_Length_2_Matrix2of5(new byte[] { (byte)0xF1, (byte)0x6C }, "Set Length 2 for Matrix 2of5"),
	Matrix2of5_Check_Digit(new byte[] { (byte)0xF1, (byte)0x6E }, "Matrix 2of5 Check Digit"),
	Transmit_Matrix2of5_Check_Digit(new byte[] { (byte)0xF1, (byte)0x6F }, "Transmit Matrix 2of5 Check Digit"),		
	Set_Length_1_Codabar(new byte[] { (byte)0x18 }, "Set Length 1 for Codabar"),
	Set_Length_2_Codabar(new byte[] { (byte)0x19 }, "Set Length 2 for Codabar"),	
	CLSI_Editing(new byte[] { (byte)0x36 }, "CLSI Editing"),
	NOTIS_Editing(new byte[] { (byte)0x37 }, "NOTIS Editing"),
	Codabar_Upper_Lower_Start_Stop_Characters_Dectection(new byte[] { (byte)0xF2, (byte)0x57 }, "Codabar Upper or Lower Case Start/Stop Characters Dectetion"),
	Set_Length_1_MSI(new byte[] { (byte)0x1E }, "Set Length 1 for MSI"),
	Set_Length_2_MSI(new byte[] { (byte)0x1F }, "Set Length 2 for MSI"),
	MSI_Check_Digits(new byte[] { (byte)0x32 }, "MSI Check Digits"),
	Transmit_MSI_Check_Digits(new byte[] { (byte)0x2E }, "Transmit MSI Check Digits"),
	MSI_Check_Digit_Algorithm(new byte[] { (byte)0x33 }, "MSI Check Digit Algorithm"),
	GS1_DataBar_Limited_Security_Level(new byte[] { }, "GS1 DataBar Limited Security Level"),
	Convert_GS1_DataBar_to_UPC_EAN(new byte[] { }, "Convert GS1 DataBar to UPC/EAN"),
	Linear_Security_Level(new byte[] { (byte)0x4E }, "Linear Code Type Security Level"),		
	Bi_Directional_Redundancy(new byte[] { (byte)0x43 }, "Bi-directional Redundancy");

	//====================================================================================================
	// Class Methods
	//====================================================================================================

	public static ParamName[] getAll() {
		// values() already returns a new array on each call, so callers get an array they can
		// change without affecting anyone else.
		return values().clone();
	}

	//====================================================================================================
	// Class Constructor
	//====================================================================================================

	private ParamName(byte[] code, String description) {
		// Stores the code array as given, without copying; getCode returns this same array.
		this.code = code;
		this.description = description;
	}	

	//====================================================================================================
	// Class Override Methods
	//====================================================================================================
	
	@Override
    public final String toString() {
		// Returns the description rather than the constant's name, so log messages in
		// ParamNameList and ParamSet show this text.
		return this.description;
	}		
	
	//====================================================================================================
	// Class Accessors
	//====================================================================================================

	public final byte[] getCode() {
		// Returns the stored array itself, not a copy; ParamSet and ParamNameList write it
		// straight to their output streams.
		return this.code;
	}	

	//====================================================================================================
	// Class Methods
	//====================================================================================================

	public static ParamName findAt(byte[] params, int index) {
		// Compares each constant's code byte by byte against params, starting at index, and
		// returns the first full match, or null if none matches. Example: at index 3 of a 4-byte
		// array, a two-byte code fails because index+1 is past the end, while a one-byte code
		// equal to params[3] matches.
		for (ParamName name : getAll()) {
			byte[] code = name.code;
			// A parameter without a code (left empty) matches nothing.
			boolean found = code.length > 0;
			
			// The loop does not stop at the first mismatch, but found can only go from true to
			// false, so later bytes never turn a mismatch back into a match.
			for(int i = 0; i < code.length; ++i) {
				if((index + i) < params.length) {
					found &= (code[i] == params[index+i]);
				} else {
					// A code that would run past the end of params cannot match, so a cut-off code
					// is never reported as found.
					found = false;
				}
			}
			
			// Returning on the first match means declaration order decides between constants whose
			// codes both match at this index.
			if(found) return name;
		}
		return null;
	}

	//====================================================================================================
	// Class Members
	//====================================================================================================

	private final byte[] code;
	/**
	 * Text returned by toString; in the code shown here it is used only for display and logging,
	 * not for matching.
	 */
	private final String description;

}
